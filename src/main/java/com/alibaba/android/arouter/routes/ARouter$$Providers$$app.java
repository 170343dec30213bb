/*
 * Adds the same two provider implementations as ARouter$$Group$$app, but keys each one by the
 * fully qualified name of the interface it implements. A lookup by interface class therefore finds
 * the implementation without knowing its path, as PushManager does with PushProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.minofen.welfaremall.provider.UIProviderImpl;
import com.minofen.welfaremall.push.PushProviderImpl;

import java.util.Map;

/**
 * Lets ARouter find the app module's providers by the interface they implement.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.norrano.icare.app_api.UIProvider", RouteMeta.build(RouteType.PROVIDER, UIProviderImpl.class, "/app/uiProvider", "app", null, -1, -2147483648));
    providers.put("com.minofen.welfaremall.push_api.PushProvider", RouteMeta.build(RouteType.PROVIDER, PushProviderImpl.class, "/app/pushProvider", "app", null, -1, -2147483648));
  }
}
