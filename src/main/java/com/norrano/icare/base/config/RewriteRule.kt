package com.norrano.icare.base.config

import com.norrano.icare.signal.utils.Logger

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.regex.Pattern

class RewriteRule(val source :String?, val target :String?, private val scope: RuleScope?) {
    companion object {
        private const val TAG = "WebRewriteRule"
    }

    private val isValid: Boolean
        get() = !target.isNullOrBlank() && !source.isNullOrBlank()

    fun isQualified(url: String): Boolean {
        if (!isValid) return false
        if (scope != null && !scope.isQualified()) return false
        val pattern = Pattern.compile(source!!)
        return pattern.matcher(url).matches()
    }

    @Throws(UnsupportedEncodingException::class)
    fun rewrite(url: String): String {
        val pattern = Pattern.compile(source!!)
        var bakTarget = target!!
        val matcher = pattern.matcher(url)
        val groupCount = matcher.groupCount()

        matcher.find()
        // From the highest group down, so "$1" does not rewrite the start of "$10".
        var i = groupCount
        while (i >= 0) {
            var content = matcher.group(i)
            if (content == null) content = ""

            if (bakTarget.contains("\$#$i")) {  // 解码
                bakTarget = bakTarget.replace("\$#$i", URLDecoder.decode(content, "UTF-8"))
            } else if (bakTarget.contains("\$\$$i")) { // 编码
                bakTarget = bakTarget.replace("\$\$$i", URLEncoder.encode(content, "UTF-8"))
            } else if (bakTarget.contains("\$$i")) {
                bakTarget = bakTarget.replace("\$$i", content)
            }
            Logger.d(TAG, "===> matcher group.index = $i, content = $content,result = $bakTarget")
            i--
        }
        return bakTarget
    }

}
