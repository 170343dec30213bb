/*
 * Retrofit declaration of the user module's HTTP calls: login and account switching, registration,
 * SMS and email codes, third-party binding, profile and avatar updates, and medals. Each method
 * maps to a path relative to the base URL of the Retrofit instance it is created from, and returns
 * an RxJava 1 Observable that makes the request only when subscribed. Every method except
 * weChatAuth wraps its reply in BaseApiResult, with the typed payload as its data. Parameters
 * marked @Body are serialized by whatever converter that Retrofit instance is built with, and
 * @Query values become URL query parameters.
 */
package com.norrano.icare.user.http;

import com.norrano.icare.base.http.req.BuildAccountReq;
import com.norrano.icare.base.http.req.EmptyReq;
import com.norrano.icare.base.http.resp.AssociatedAccountResp;
import com.norrano.icare.signal.http.BaseApiResult;
import com.norrano.icare.user.api.bean.UserInfo;
import com.norrano.icare.user.bean.MedalModel;
import com.norrano.icare.user.http.req.AuthorizeReq;
import com.norrano.icare.user.http.req.BatchCustProcessReq;
import com.norrano.icare.user.http.req.BindPhoneReq;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The user module's endpoints on the API host.
 */
public interface UserService {

    @POST("user/account/build")
    Observable<BaseApiResult<Object>> buildAccount(@Body BuildAccountReq req);

    @POST("user/login")
    Observable<BaseApiResult<ResultLogin>> login(@Body LoginReq req);

    /**
     * Takes an untyped body, so the caller alone decides what is sent for the cookie login.
     */
    @POST("user/login/cookie")
    Observable<BaseApiResult<ResultLogin>> loginByCookie(@Body Object body);

    @POST("user/third/authorize")
    Observable<BaseApiResult<AuthorizeResp>> authorize(@Body AuthorizeReq req);

    @POST("user/info")
    Observable<BaseApiResult<UserInfo>> getUserInfo(@Body EmptyReq req);

    @GET("sms/code/puzzle")
    Observable<BaseApiResult<Object>> getSMSVerifyCode(@Query("phone") String phone, @Query("circlefriendsKey") String circlefriendsKey,
                                                       @Query("ticket") String ticket, @Query("randstr") String randstr, @Query("scene") String scene);

    @GET("sms/code")
    Observable<BaseApiResult<Object>> getSMSVerifyCodeWithoutPuzzle(@Query("phone") String phone, @Query("scene") String scene);

    /**
     * All query parameters come from the map, so the caller chooses their names; each entry
     * becomes one parameter.
     */
    @GET("email/code")
    Observable<BaseApiResult<Object>> getEmailVerifyCodeWithoutPuzzle(@QueryMap Map<String, String> params);

    /**
     * Mixes the fixed ticket and randstr parameters with caller-chosen ones from the map.
     */
    @GET("email/code/puzzle")
    Observable<BaseApiResult<Object>> getEmailVerifyCodePuzzle(@Query("ticket") String ticket, @Query("randstr") String randStr,
                                                               @QueryMap Map<String, String> params);

    @GET("user/third/alipay/params")
    Observable<BaseApiResult<String>> getAlipayAuthParams();

    /**
     * Returns WeChatAuthResp itself rather than a BaseApiResult, so callers read the reply's own
     * fields instead of a wrapped data payload.
     */
    @GET("user/third/wechat/auth")
    Observable<WeChatAuthResp> weChatAuth(@Query("appid") String appId, @Query("code") String code);

    @POST("user/phone/bind")
    Observable<BaseApiResult<String>> bindPhone(@Body BindPhoneReq req);

    @POST("user/register")
    Observable<BaseApiResult<Long>> register(@Body PhoneRegisterReq req);

    @GET("user/account/exists")
    Observable<BaseApiResult<Boolean>> isAccountExists(@Query("account") String account);

    @GET("user/third/list")
    Observable<BaseApiResult<List<ThirdPartInfo>>> requestThirdPartInfo();

    @POST("user/third/unbind")
    Observable<BaseApiResult<String>> unbindThirdPart(@Body UnBindThirdPartReq req);

    @POST("user/third/bind")
    Observable<BaseApiResult<String>> bindThirdPart(@Body AuthorizeReq req);

    @POST("sms/send")
    Observable<BaseApiResult<Boolean>> sendSMSCode(@Body SendSMSReq req);

    @POST("sms/check")
    Observable<BaseApiResult<Boolean>> checkSMSCode(@Body VerifySMSReq req);

    @POST("user/password/reset")
    Observable<BaseApiResult<Boolean>> setLoginPassword(@Body ResetPasswordReq req);

    @POST("user/info/update")
    Observable<BaseApiResult<String>> updateUserInfo(@Body UpdateUserInfoRequest req);

    @Multipart
    @POST("user/avatar")
    Observable<BaseApiResult<UploadAvatarResp>> uploadAvatar(@Part MultipartBody.Part avatarFile);

    /**
     * A POST with no parameters, so the request body is empty.
     */
    @POST("user/logout")
    Observable<BaseApiResult<String>> logout();

    @GET("user/card")
    Observable<BaseApiResult<SelfBusinessCardResponse>> getBusinessCardInfo();

    @GET("medal/list")
    Observable<BaseApiResult<List<MedalModel>>> getAllMedalList();

    @GET("medal/wearing")
    Observable<BaseApiResult<List<MedalModel>>> getWearingList();

    /**
     * Sends the medal id as a query parameter of a POST instead of in a body.
     */
    @POST("medal/light")
    Observable<BaseApiResult<Object>> light(@Query("id") long id);

    /**
     * The WearReq's wearing value chooses between putting the medal on and taking it off.
     */
    @POST("medal/wear")
    Observable<BaseApiResult<Object>> wear(@Body WearReq req);

    @GET("medal/avatarDecoration")
    Observable<BaseApiResult<MedalModel>> getAvatarDecorationUrl();

    @POST("user/cookie/renewal")
    Observable<BaseApiResult<Object>> cookieRenewal();

    @GET("user/associated")
    Observable<BaseApiResult<List<AssociatedAccountResp>>> getAssociatedAccounts();

    /**
     * The map is serialized as the whole body with its keys unchanged, so they must match what the
     * server reads; a successful reply carries a new ResultLogin.
     */
    @POST("user/switch")
    Observable<BaseApiResult<ResultLogin>> switch2Account(@Body HashMap<String, Object> params);

    /**
     * One request covers every account in the BatchCustProcessReq list, and the payload maps
     * String keys to Long values.
     */
    @POST("user/associated/todo")
    Observable<BaseApiResult<HashMap<String, Long>>> batchQueryProcessTodoCount(@Body BatchCustProcessReq req);

    /**
     * The map is the whole body, and the payload is a Long.
     */
    @POST("user/info/enName")
    Observable<BaseApiResult<Long>> updateUserEnName(@Body Map<String, Object> params);
}
