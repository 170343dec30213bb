/*
 * Wraps the Retrofit UserService built from the application's Retrofit instance. It turns plain
 * arguments into request objects for login, verification codes, registration, third-party binding,
 * profile updates, medals and associated accounts. Most methods forward straight to the service
 * and return its Observable for the caller to subscribe to. The login variants all post a LoginReq
 * to the same login endpoint and differ only in the fields they fill. getAssociateAccountTodoCount
 * chains two service calls and sums the result on the client.
 */
package com.norrano.icare.user.http;

import com.norrano.icare.base.BaseApplication;
import com.norrano.icare.base.SDKKey;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.base.http.req.BuildAccountReq;
import com.norrano.icare.base.http.req.EmptyReq;
import com.norrano.icare.base.http.resp.AssociatedAccountResp;
import com.norrano.icare.base.utils.PwdEncryptUtils;
import com.norrano.icare.signal.http.BaseApiResult;
import com.norrano.icare.user.api.bean.UserInfo;
import com.norrano.icare.user.bean.MedalModel;
import com.norrano.icare.user.http.req.AuthorizeReq;
import com.norrano.icare.user.http.req.BatchCustProcessReq;
import com.norrano.icare.user.http.req.BindPhoneReq;
import com.norrano.icare.user.http.req.CustProcess;
import com.norrano.icare.user.http.req.LoginReq;
import com.norrano.icare.user.http.req.PhoneRegisterReq;
import com.norrano.icare.user.http.req.ResetPasswordReq;
import com.norrano.icare.user.http.req.SendSMSReq;
import com.norrano.icare.user.http.req.UnBindThirdPartReq;
import com.norrano.icare.user.http.req.UpdateUserInfoRequest;
import com.norrano.icare.user.http.req.VerifySMSReq;
import com.norrano.icare.user.http.req.WearReq;
import com.norrano.icare.user.http.resp.AuthorizeResp;
import com.norrano.icare.user.http.resp.ResultLogin;
import com.norrano.icare.user.http.resp.SelfBusinessCardResponse;
import com.norrano.icare.user.http.resp.ThirdPartInfo;
import com.norrano.icare.user.http.resp.UploadAvatarResp;
import com.norrano.icare.user.http.resp.WeChatAuthResp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class UserApi {

    /**
     * Set once in the constructor. Each UserApi instance creates its own service proxy from the
     * shared Retrofit object.
     */
    private UserService mService;

    public UserApi() {
        mService = BaseApplication.getInstance().getApplicationComponent().getRetrofit().create(UserService.class);
    }

    public Observable<BaseApiResult<Object>> buildAccount(BuildAccountReq req) {
        return mService.buildAccount(req);
    }

    /**
     * 登录
     *
     * @param loginName
     * @param password
     * @return
     */
    public Observable<BaseApiResult<ResultLogin>> login(String loginName, String password) {
        // The password goes into the request as given; no encryption is applied here, unlike
        // setLoginPassword.
        LoginReq req = new LoginReq(loginName, password);
        return mService.login(req);
    }

    public Observable<BaseApiResult<ResultLogin>> loginByEmail(String account, String password, String phone, String code) {
        LoginReq req = new LoginReq(account, password);
        // Only null is skipped; an empty string is still set on the request.
        if (phone != null) {
            req.setsPhone(phone);
        }
        if (code != null) {
            req.setsCode(code);
        }

        // 同时设置了sPhone和sCode时，confirm传加密后的userName-sCode
        if (phone != null && code != null) {
            // Example: account "user1" with code "5678" encrypts the string "user1-5678". If
            // either phone or code is null, no confirm value is set.
            req.setConfirm(PwdEncryptUtils.getInstance().getEncryptData(String.format("%s-%s", account, code)));
        }

        return mService.login(req);
    }

    public Observable<BaseApiResult<ResultLogin>> loginByEmailVerify(String account, String smsCode, String phone, String code) {
        // No password is sent; the SMS flag plus the verify code carry the credential.
        LoginReq req = new LoginReq(account, null);
        req.setSms(true);
        req.setVerifyCode(smsCode);
        if (phone != null) {
            req.setsPhone(phone);
        }
        if (code != null) {
            req.setsCode(code);
        }

        // 同时设置了sPhone和sCode时，confirm传加密后的userName-sCode
        if (phone != null && code != null) {
            // Same confirm rule as loginByEmail, so the server sees one format from both email
            // paths.
            req.setConfirm(PwdEncryptUtils.getInstance().getEncryptData(String.format("%s-%s", account, code)));
        }

        return mService.login(req);
    }

    public Observable<BaseApiResult<ResultLogin>> loginBySms(String account, String smsCode, Boolean mConfirm) {
        // Uses the no-argument LoginReq and sets the login name separately. The confirm string is
        // always built from account and code, with no null check.
        LoginReq req = new LoginReq();
        req.setLoginName(account);
        req.setSms(true);
        req.setVerifyCode(smsCode);
        // Example: account "13800000000" with code "1234" encrypts "13800000000-1234".
        req.setConfirm(PwdEncryptUtils.getInstance().getEncryptData(String.format("%s-%s", account, smsCode)));

        return mService.login(req);
    }

    /**
     * 根据Cookie自动登录
     *
     * @return
     */
    public Observable<BaseApiResult<ResultLogin>> loginByCookie() {
        // An empty Object is sent as the request body; the login itself relies on the cookie the
        // HTTP client carries.
        return mService.loginByCookie(new Object());
    }

    /**
     * 微信/支付宝授权接口
     *
     * @param req
     * @return
     */
    public Observable<BaseApiResult<AuthorizeResp>> thirdPartAuthorize(AuthorizeReq req) {
        return mService.authorize(req);
    }


    /**
     * 请求用户信息
     *
     * @return
     */
    public Observable<BaseApiResult<UserInfo>> getUserInfo() {
        return mService.getUserInfo(new EmptyReq());

    }

    /**
     * 获取短信验证码
     *
     * @param phone
     * @return
     */
    public Observable<BaseApiResult<Object>> getSMSVerifyCode(String phone, String circlefriendsKey, String ticket, String randstr, String scene) {
        // All five arguments are forwarded unchanged; the ticket and randstr come from the
        // caller's puzzle check.
        return mService.getSMSVerifyCode(phone, circlefriendsKey, ticket, randstr, scene);
    }

    /**
     * 获取手机验证码（无相关策略验证码）
     *
     * @param phone
     * @param scene
     * @return
     */
    public Observable<BaseApiResult<Object>> getPhoneVerifyCodeWithoutPuzzle(String phone, String scene) {
        return mService.getSMSVerifyCodeWithoutPuzzle(phone, scene);
    }

    public Observable<BaseApiResult<Object>> getEmailVerifyCodeWithoutPuzzle(String email) {
        // The email is wrapped in a one-entry map under the key "email".
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        return mService.getEmailVerifyCodeWithoutPuzzle(params);
    }

    public Observable<BaseApiResult<Object>> getEmailVerifyCodePuzzle(String email, String ticket, String randStr) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);

        // The ticket and randStr travel as separate arguments, while the email stays in the map
        // body.
        return mService.getEmailVerifyCodePuzzle(ticket, randStr, params);
    }

    /**
     * 请求支付宝授权参数
     *
     * @return
     */
    public Observable<BaseApiResult<String>> requestAlipayAuthParam() {
        return mService.getAlipayAuthParams();
    }

    public Observable<WeChatAuthResp> requestWeChatAuth(String code) {
        // The WeChat app id comes from SDKKey. This response type is not wrapped in BaseApiResult,
        // so MinofenObjFunc1 does not apply to it.
        return mService.weChatAuth(SDKKey.WX_APP_ID, code);
    }

    /**
     * 一键授权绑定手机
     *
     * @param phone
     * @param verifyCode
     * @return
     */
    public Observable<BaseApiResult<String>> bindPhone(String phone, String verifyCode) {
        BindPhoneReq req = new BindPhoneReq();
        req.setPhone(phone);
        req.setVerifyCode(verifyCode);
        return mService.bindPhone(req);
    }

    public Observable<BaseApiResult<Long>> register(String phone, String verifyCode, String password) {
        PhoneRegisterReq req = new PhoneRegisterReq();
        req.setPhone(phone);
        req.setVerifyCode(verifyCode);
        req.setPasswd(password);
        return mService.register(req);
    }

    public Observable<BaseApiResult<Boolean>> isAccountExists(String account) {
        return mService.isAccountExists(account);
    }

    /**
     * 获取第三方绑定的账号信息
     *
     * @return
     */
    public Observable<BaseApiResult<List<ThirdPartInfo>>> requestThirdPartIndividualInfo() {
        return mService.requestThirdPartInfo();
    }

    /**
     * 解除第三方绑定账号
     *
     * @return
     */
    public Observable<BaseApiResult<String>> unbindThirdPartAccount(UnBindThirdPartReq req) {
        return mService.unbindThirdPart(req);
    }

    /**
     * 绑定第三方账号
     *
     * @param req
     * @return
     */
    public Observable<BaseApiResult<String>> bindThirdPartAccount(AuthorizeReq req) {
        return mService.bindThirdPart(req);
    }

    /**
     * 向手机发送验证码
     *
     * @param phone
     * @return
     */
    public Observable<BaseApiResult<Boolean>> sendSMSCode(String phone, boolean valid) {
        SendSMSReq req = new SendSMSReq();
        // The boolean is mapped to 1 or 0 for the request field.
        req.setIsValidate(valid ? 1 : 0);
        req.setPhone(phone);
        return mService.sendSMSCode(req);
    }

    /**
     * 校验验证码
     *
     * @param phone
     * @param code
     * @return
     */
    public Observable<BaseApiResult<Boolean>> checkSMSCode(String phone, String code) {
        VerifySMSReq req = new VerifySMSReq();
        req.setPhone(phone);
        req.setVerifyCode(code);
        return mService.checkSMSCode(req);
    }

    /**
     * 重置密码
     *
     * @param phone
     * @param code
     * @param newPassword
     * @return
     */
    public Observable<BaseApiResult<Boolean>> setLoginPassword(String phone, String code, String newPassword) {
        ResetPasswordReq req = new ResetPasswordReq();
        req.setPhone(phone);
        req.setVerifyCode(code);
        // Only the new password is encrypted; the phone and code are sent in plain form.
        req.setEncNewPassword(PwdEncryptUtils.getInstance().getEncryptData(newPassword));
        return mService.setLoginPassword(req);
    }

    public Observable<BaseApiResult<String>> updateUserName(String name) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        // Only name is set, so the other fields of the request keep their defaults.
        request.name = name;
        return updateUserInfo(request);
    }


    public Observable<BaseApiResult<String>> updateUserIdentification(String identifyType, String identifyNum) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.certType = identifyType;
        // Sends only the certificate type and number through the shared update endpoint.
        request.certNo = identifyNum;
        return updateUserInfo(request);
    }

    private Observable<BaseApiResult<String>> updateUserInfo(UpdateUserInfoRequest request) {
        return mService.updateUserInfo(request);
    }

    /**
     * 上传头像图片
     *
     * @param path
     * @return
     */
    public Observable<BaseApiResult<UploadAvatarResp>> uploadAvatar(String path) {
        //构造上传图片的RequestBody
        File file = new File(path);
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpg"), file);
        //构造MultipartBody.Part，传递上传文件的信息
        MultipartBody.Part photoBody = MultipartBody.Part.createFormData("avatarFile", file.getName() + ".png", photo);

        return mService.uploadAvatar(photoBody);
    }

    /**
     * 退出登录态
     *
     * @return
     */
    public Observable<BaseApiResult<String>> logout() {
        return mService.logout();
    }

    /**
     * 获取我的信息
     *
     * @return
     */
    public Observable<BaseApiResult<SelfBusinessCardResponse>> getBusinessCardInfo() {
        return mService.getBusinessCardInfo();
    }

    public Observable<BaseApiResult<List<MedalModel>>> getAllMedalList() {
        return mService.getAllMedalList();
    }

    public Observable<BaseApiResult<List<MedalModel>>> getWearingList() {
        return mService.getWearingList();
    }

    public Observable<BaseApiResult<Object>> light(long id) {
        return mService.light(id);
    }

    public Observable<BaseApiResult<Object>> wear(WearReq req) {
        return mService.wear(req);
    }

    public Observable<BaseApiResult<MedalModel>> getAvatarDecorationUrl() {
        return mService.getAvatarDecorationUrl();
    }

    public Observable<BaseApiResult<Object>> cookieRenewal() {
        return mService.cookieRenewal();
    }

    public Observable<BaseApiResult<List<AssociatedAccountResp>>> getAssociatedAccounts() {
        return mService.getAssociatedAccounts();
    }

    public Observable<BaseApiResult<ResultLogin>> switch2Account(Long custId) {
        HashMap<String, Object> params = new HashMap<>();
        // The id goes under "custId" in a map body; a null Long is put in as null.
        params.put("custId", custId);
        return mService.switch2Account(params);
    }

    public Observable<BaseApiResult<HashMap<String, Long>>> batchQueryProcessTodoCount(BatchCustProcessReq req) {
        return mService.batchQueryProcessTodoCount(req);
    }

    public Observable<BaseApiResult<Long>> getAssociateAccountTodoCount() {
        // First fetches the associated accounts, and MinofenObjFunc1 unwraps the list from its
        // BaseApiResult.
        return getAssociatedAccounts()
                .map(new MinofenObjFunc1<>())
                .flatMap(associatedAccountResps -> {
                    List<CustProcess> list = new ArrayList<>();
                    for (AssociatedAccountResp resp : associatedAccountResps) {
                        // Each account becomes one CustProcess built from its customer, root
                        // customer and organization ids.
                        list.add(new CustProcess(resp.getCustId(), resp.getRootCustId(), resp.getOrgCustId()));
                    }
                    // An empty account list still sends the batch request, with an empty list.
                    return batchQueryProcessTodoCount(new BatchCustProcessReq(list));
                })
                .map(new MinofenObjFunc1<>())
                .flatMap(custIdTodoCountMap -> {
                    // The counts of every key are summed: {"a": 2, "b": 3} gives 5, and an empty
                    // map gives 0.
                    long total = 0;
                    for (String key : custIdTodoCountMap.keySet()) {
                        total += custIdTodoCountMap.get(key);
                    }
                    BaseApiResult<Long> result = new BaseApiResult<>();
                    // Wrapped with the SUCCESS code so callers can unwrap it like any server
                    // response.
                    result.setCode(BaseApiResult.SUCCESS);
                    result.setResult(total);
                    return Observable.just(result);
                });
    }

    public Observable<BaseApiResult<Long>> updateUserEnName(long custId, String engName) {
        Map<String, Object> map = new HashMap<>();
        // The customer id goes under "id" and the English name under "englishName" in the request
        // map.
        map.put("id", custId);
        map.put("englishName", engName);
        return mService.updateUserEnName(map);
    }

}
