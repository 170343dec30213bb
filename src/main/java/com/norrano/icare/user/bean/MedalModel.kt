/*
 * Holds one medal's data in mutable fields with non-null defaults and is Serializable, so it can
 * be passed whole, as it is into CustomMedalDetialView.initData.
 */
package com.norrano.icare.user.bean

import java.io.Serializable

class MedalModel : Serializable {
    var rcgSceneId: Long = 0
    var rcgSceneType: String = ""
    var rcgSceneName: String = ""
    var medalUrl: String = ""
    var lighted: String = ""
    var owned: String = ""
    var wearing: String = ""
    var showing: String = ""
    var count: Int = 0
    var remark: String = ""
    var avatarDecoration: String = ""
}
