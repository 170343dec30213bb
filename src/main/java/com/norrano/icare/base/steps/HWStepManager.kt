/*
 * Reads today's step total from Huawei Health Kit and reports it to a `StepCountReslutListener`;
 * it also requests and revokes step-read authorization. `init` must run before `requestAuth`,
 * which needs the `SettingController`. `syncSteps` creates its own `DataController` on each call.
 * A successful read flows through `showSampleSet` to `onSuccess`. A failure goes to
 * `printFailureMessage`, which hands the error code to `showToast` to choose a message. Because
 * this is a singleton, `isToastShow` is shared state that silences every toast.
 */
package com.norrano.icare.base.steps

import android.app.Activity

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.hihealth.DataController
import com.huawei.hms.hihealth.HiHealthStatusCodes
import com.huawei.hms.hihealth.HuaweiHiHealth
import com.huawei.hms.hihealth.SettingController
import com.huawei.hms.hihealth.data.DataType
import com.huawei.hms.hihealth.data.SampleSet
import com.norrano.icare.signal.utils.Logger
import com.norrano.icare.signal.utils.Toasts

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object HWStepManager : IStepManager{
    private const val TAG = "HWStepManager"
    /**
     * Fixed user-facing texts keyed by Health Kit status code; `showToast` chooses among them.
     */
    private const val code_50010 = "请确认App正确授权"
    private const val code_50019 = "请确认时间戳是否正确"
    private const val code_50020 = "请确认时间戳是否正确"
    private const val code_50026 = "系统版本不支持"
    private const val code_50030 = "请确认手机等设备是否已联网成功"
    private const val code_50033 = "安装运动健康最新版本，并进行授权，再进行重试"
    private const val code_50034 = "安装运动健康最新版本，再进行重试"
    private const val code_50037 = "用户运动健康隐私未授权数据到healthKit"
    private const val code_50038 = "非华为运动健康用户"
    private const val code_50040 = "帐号注册地不在Health Kit支持的地区范围内"
    private const val code_50042 = "请打开健身运动权限"
    private const val code_50045 = "请确认设备上华为帐号是否登录，若没有，请登录"
    /**
     * Public, so callers can compare it with error codes. `showToast` only logs this code and
     * shows no toast.
     */
    const val code_not_authed = "50005"

    var dataController : DataController? = null
    var mSettingController : SettingController? = null
    /**
     * While false, `showToast` returns before doing anything.
     */
    var isToastShow: Boolean = true

    override fun init(activity: Activity) {
        mSettingController = HuaweiHiHealth.getSettingController(activity)
    }

    /**
     * There is no separate authorization query: the step sync itself serves as the check, and lack
     * of authorization arrives as an error code.
     */
    override fun isAuth(activity: Activity, stepCountReslutListener: StepCountReslutListener) {
        syncSteps(activity, stepCountReslutListener)
    }

    override fun requestAuth(activity: Activity) {
        val settingController = mSettingController
        if (null == settingController) {
            Logger.d(TAG, "===> init before request auth.")
            return
        }
        val scopeLst = arrayOf(
            "https://www.huawei.com/healthkit/step.read"
        )
        // The result comes back through the activity's `onActivityResult` with request code
        // `StepConstants.REQUEST_AUTH`, so the caller must handle it there.
        val intent = settingController.requestAuthorizationIntent(scopeLst, true)
        activity.startActivityForResult(intent, StepConstants.REQUEST_AUTH)
    }

    override fun cancelAuth(activity: Activity, stepCountReslutListener: StepCountReslutListener) {
        val consentsClient = HuaweiHiHealth.getConsentsController(activity)
        val value = "YOUR_APP_ID"
        // Asynchronous. Success calls `cancelSuccess`; any failure is reported as "-99", whatever
        // its cause.
        val task: Task<Void> = consentsClient.revoke(value)
        task.addOnSuccessListener(OnSuccessListener {
            Logger.d(TAG, "===> revokeApp")
            stepCountReslutListener.cancelSuccess()
        }).addOnFailureListener {
            Logger.d("===> revokeApp Failure")
            stepCountReslutListener.onError("-99")
        }
    }

    /**
     * 同步步数
     */
     override fun syncSteps(
        activity: Activity,
        stepCountReslutListener: StepCountReslutListener
    ) {
        // Replaces the shared field on every sync.
        dataController = HuaweiHiHealth.getDataController(activity)
        // Asks for today's aggregated step delta. Results arrive on the listeners below.
        val task: Task<SampleSet> = dataController!!.readTodaySummation(DataType.DT_CONTINUOUS_STEPS_DELTA)
        task.addOnSuccessListener(OnSuccessListener { sampleSet ->
            if (null != sampleSet) {
                Logger.d("===> sampleSet is not null.")
                showSampleSet(sampleSet,stepCountReslutListener)
            } else {
                Logger.d("===> sampleSet is null.")
                // "-1" marks a successful call that returned no sample set.
                stepCountReslutListener.onError("-1")
            }
        })
        task.addOnFailureListener{ e: Exception? ->
            Logger.d("===> ${e!!.message}")
            // The exception message carries the Health Kit error code, which `printFailureMessage`
            // parses.
            printFailureMessage(e, "readTodaySummation",stepCountReslutListener)
        }
    }

    override fun isToastShow(isToastShow: Boolean) {
        this.isToastShow=isToastShow
    }

    /**
     * 显示当日步数
     */
    private fun showSampleSet(
        sampleSet: SampleSet,
        stepCountReslutListener: StepCountReslutListener
    ) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE)
        Logger.d(TAG, "===> showSampleSet")
        val samplePoints = sampleSet.samplePoints
        var start = ""
        var end = ""
        var hasSet = false
        // `start` and `end` are overwritten on each point, so after the loop they hold the last
        // point's times. `onSuccess` runs once for every point that has a "steps" field.
        for (samplePoint in samplePoints) {
            Logger.d(TAG, "===> Sample point type: " + samplePoint.dataType.name)
            val dateStart = Date(samplePoint.getStartTime(TimeUnit.MILLISECONDS))
            start = dateFormat.format(dateStart)
            val dateEnd = Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS))
            end = dateFormat.format(dateEnd)
            Logger.d(TAG, "===> Start: " + start + ".")
            Logger.d(TAG, "===> End: " + end + ".")
            for (field in samplePoint.dataType.fields) {
                Logger.d("=====" + field.name + " Value: " + samplePoint.getFieldValue(field))
                if ("steps" == field.name) {
                    hasSet = true
                    // The step value is passed as its string form.
                    stepCountReslutListener.onSuccess(samplePoint.getFieldValue(field).toString(), start, end)
                }
            }
        }
        // No step field found: report zero steps for the last time range
        if (!hasSet) {
            // With no sample points at all, `start` and `end` are still empty strings here.
            stepCountReslutListener.onSuccess( "0",  start, end)
        }
    }

    /**
     * 统计信息异常
     * @param e         Exception.
     * @param api       API name.
     */
    private fun printFailureMessage(e: Exception, api: String, stepCountReslutListener: StepCountReslutListener) {
        val errorCode = e.message
        val pattern = Pattern.compile("[0-9]+")
        // Purely numeric codes get the Health Kit description, are logged and toasted, and the
        // listener is not called. Any other message goes to `onError` and is toasted raw. Example:
        // "50005" is logged, and `showToast` shows nothing for it.
        if (pattern.matcher(errorCode!!).matches()) {
            // `Integer.parseInt` receives only an all-digit string here, because of the regex
            // check.
            val status  = HiHealthStatusCodes.getStatusCodeMessage(Integer.parseInt(errorCode))
            Logger.d("$api failure $errorCode:$status")
            showToast(errorCode, "$api failure $errorCode:$status")
        } else {
            Logger.d("$api failure $errorCode")
            stepCountReslutListener.onError(errorCode)
            showToast(errorCode, "$api failure $errorCode")
        }
    }

    fun showToast(errorCode: String, errorMsg: String) {
        if (!isToastShow) {
            return
        }
        // Codes with a fixed text toast that text and return. Unlisted codes fall through to a
        // toast of the raw `errorMsg`.
        when(errorCode){
            code_not_authed->{
                Logger.d("没有授权")
                return
            }
            "50010"-> {
                Toasts.toastShort(code_50010)
                return
            }
            "50019"-> {
                Toasts.toastShort(code_50019)
                return
            }
            "50020"-> {
                Toasts.toastShort(code_50020)
                return
            }
            "50030"->{
                Toasts.toastShort(code_50030)
                return
            }
            "50033"->{
                Toasts.toastShort(code_50033)
                return
            }
            "50034"->{
                Toasts.toastShort(code_50034)
                return
            }
            "50036"-> {
                Toasts.toastShort(code_50026)
                return
            }
            "50037"-> {
                Toasts.toastShort(code_50037)
                return
            }
            "50038"-> {
                Toasts.toastShort(code_50038)
                return
            }
            "50040"-> {
                Toasts.toastShort(code_50040)
                return
            }
            "50042"-> {
                Toasts.toastShort(code_50042)
                return
            }
            "50045"-> {
                Toasts.toastShort(code_50045)
                return
            }
        }
        Toasts.toastShort(errorMsg)
    }

    /**
     * Always reports that step counting is supported, without checking the device.
     */
    override fun isSupportStep(): Boolean {
        return true
    }

}
