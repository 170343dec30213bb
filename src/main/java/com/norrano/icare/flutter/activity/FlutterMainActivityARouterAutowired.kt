/*
 * Copies the "module" and "routes" intent extras into a FlutterMainActivity; ARouter looks this
 * class up by its name when the activity calls inject in onCreate.
 */
package com.norrano.icare.flutter.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FlutterMainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as FlutterMainActivity
        // If there are no extras, or the key is missing, the field keeps its current value, which
        // starts as an empty string.
        substitute.module = substitute.getIntent().getExtras()?.getString("module", substitute.module) ?: substitute.module
        substitute.routes = substitute.getIntent().getExtras()?.getString("routes", substitute.routes) ?: substitute.routes
    }
}
