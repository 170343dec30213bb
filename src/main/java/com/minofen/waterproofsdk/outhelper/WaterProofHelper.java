/*
 * Wraps the watermark check flow behind one shared instance. init records whether both credentials
 * were given and passes them on, and the setters pass display options and messages through.
 * startValidate refuses to run until init has succeeded, reports 105 for missing arguments and 104
 * for network or token failures, and fetches a token first when none is stored. It then hands off
 * to validate, which sends the request and maps the reply to a result code. Results reach the
 * caller through CallBackResultListener, sometimes only after a follow-up screen.
 */
package com.minofen.waterproofsdk.outhelper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.widget.Toast;

import com.minofen.waterproofsdk.b.a;
import com.minofen.waterproofsdk.b.d;
import com.minofen.waterproofsdk.c.b;
import com.minofen.waterproofsdk.d.c_2;

/**
 * desc   : 这里封装了水印SDK核心功能流程
 */
public class WaterProofHelper {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share one hasInit flag.
     */
    private static WaterProofHelper instance = new WaterProofHelper();

    /**
     * Set only by init, and startValidate checks it before any other step; a later init with an
     * empty argument clears it again.
     */
    boolean hasInit = false;
    public static WaterProofHelper getInstance() {
        return instance;
    }

    private WaterProofHelper() {

    }

    /**
     * 初始化，appId 与 appKey 均不能为空
     *
     * @param appId
     * @param appKey
     */
    public void init(String appId, String appKey) {
        // Both values must be non-empty, otherwise the flag is cleared and neither value is passed
        // on, so a failed init undoes an earlier successful one.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            hasInit = true;
        } else {
            hasInit = false;
            return;
        }
        a.a(appId);
        com.minofen.waterproofsdk.d.a.b(appKey);
    }

    /**
     * 设置 语言
     *
     * @param lan
     */
    public void setLanguage(String lan) {
        c_2.a(lan);
    }

    //设置type
    public void setType(int type) {
        c_2.a(type);
    }

    //设置loading提示语
    public void setLoadingDes(String des) {
        // An empty or null message is ignored, leaving whatever message was set before in place;
        // the two setters below follow the same rule.
        if (TextUtils.isEmpty(des)) {
            return;
        }
        a.b(des);
    }

    //设置重试次数限制的提示语
    public void setTryTooMuchDes(String des) {
        if (TextUtils.isEmpty(des)) {
            return;
        }
        a.c(des);
    }

    //设置网络超时提示语
    public void setNetworkTimeoutDes(String des) {
        if (TextUtils.isEmpty(des)) {
            return;
        }
        a.d(des);
    }

    /**
     * Runs the check request and maps the reply to a result code: 100 pass, 101 reject, 104 for a
     * missing, incomplete or unknown reply. A review reply in mode 1 or 2 opens a follow-up screen
     * instead of calling the listener here.
     */
    private void validate(Context context,CallBackResultListener listener) {

        c_2.a(a.b, c_2.a(context), new com.minofen.waterproofsdk.a.c_2() {
            @Override
            public void updateUi(String json) {
                d result = c_2.c(json);
                CallBackData callBackData = new CallBackData();

                int status = 104;
                // The status stays 104 unless the parsed reply, its inner part and the image part
                // all exist, so even a pass or reject without the image part reports 104.
                if(result != null && result.c != null && result.c.d !=null) {
                    if ("pass".equals(result.c.c)) {
                        status = 100;
                    } else if ("reject".equals(result.c.c)) {
                        status = 101;
                    } else {
                        // A review in mode 1 or 2 returns before the shared listener call; its
                        // follow-up screen reports to the listener. Review with another mode, or any
                        // other unknown value, reports the status 104 below.
                        if ("review".equals(result.c.c)) {
                            if (result.c.a == 1) {
                                c_2.a(1);
                                String base_face_image = result.c.d.a;
                                String batch_no = result.c.d.c;
                                // Both strings are decoded as standard Base64 and the bytes go
                                // straight into BitmapFactory.
                                byte[] baseImage = Base64.decode(base_face_image, Base64.DEFAULT);
                                byte[] faceImage = Base64.decode(batch_no, Base64.DEFAULT);
                                int faceImageWidth = result.c.d.b;

                                BitmapDrawable baseImageDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(baseImage, 0, baseImage.length));
                                BitmapDrawable faceImageDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(faceImage, 0, faceImage.length));

                                b.a().a(context, baseImageDrawable, faceImageDrawable, faceImageWidth, result.d,listener);
                                return;
                            } else if (result.c.a == 2) {
                                c_2.a(2);
                                String base_face_image = result.c.d.a;
                                String batch_no = result.c.d.c;
                                byte[] baseImage = Base64.decode(base_face_image, Base64.DEFAULT);
                                byte[] faceImage = Base64.decode(batch_no, Base64.DEFAULT);
                                int faceImageWidth = result.c.d.b;


                                // Unlike mode 1, mode 2 builds a drawable only for the second
                                // image and hands the base image over as raw bytes.
                                BitmapDrawable faceImageDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(faceImage, 0, faceImage.length));
                                b.a().a(context,faceImageWidth,faceImageDrawable,baseImage,listener,result.d);
                                return;
                            }
                        }
                    }
                }
                callBackData.code = status;
                listener.onResult(callBackData);
            }

        });
    }

    /**
     * 开始验证
     *
     * @param context
     * @param name
     * @param id
     * @param orderId
     * @param listener   结果回调，通过 code 检查验证结果
     */
    public void startValidate(Context context, String name, String id, String orderId,CallBackResultListener listener) {

        // Stays null on the argument-check path, which returns before the toast, and is set only
        // for the not-initialised and network-error paths.
        String errorToast = null;
        if(!hasInit) {
            errorToast = "init sdk first";
        } else {
            CallBackData callBackData = new CallBackData();
            // With a null listener there is nowhere to report 105, so the method just returns.
            if (listener == null || context == null || TextUtils.isEmpty(name) ||
                    TextUtils.isEmpty(id) ||  TextUtils.isEmpty(orderId)
            ) {
                if (listener != null) {
                    callBackData.code = 105;
                    listener.onResult(callBackData);
                }
                return;

            }
            // When this check fails, the code after this block reports 104 and shows the
            // network-error toast.
            if (com.minofen.waterproofsdk.d.b.b(context)) {
                // Stores the three values joined with '#', as in name#id#orderId, before any
                // request is sent.
                com.minofen.waterproofsdk.d.b.a(name + "#" + id + "#" + orderId);
                com.minofen.waterproofsdk.d.b.b(name);
                // With no stored token, one is fetched and stored before validate runs, and an
                // empty token ends with 104; with a stored token, validate runs at once.
                if (TextUtils.isEmpty(com.minofen.waterproofsdk.d.b.a(context))) {
                    c_2.a(a.a, c_2.c(context), new JsonStringResultListener() {
                        @Override
                        public void onResult(String json) {
                            String token = c_2.e(json);
                            if (!TextUtils.isEmpty(token)) {
                                com.minofen.waterproofsdk.d.b.a(context, token);
                                validate(context, listener);
                            } else {
                                callBackData.code = 104;
                                listener.onResult(callBackData);
                            }
                        }

                    });
                } else {
                    validate(context, listener);
                }
                return;
            }
            errorToast = "network error,please check";
            callBackData.code = 104;
            listener.onResult(callBackData);
        }

        // Reached only for the not-initialised and network-error cases; the network error also
        // reports 104. The duration 0 equals Toast.LENGTH_SHORT.
        Toast toast = Toast.makeText(context, errorToast, 0);
        toast.setText(errorToast);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }



}
