/*
 * Adds the two provider routes of the "app" group to the atlas, keyed by route path.
 * ARouter$$Root$$app maps the group name "app" to this class, so this is the table that group name
 * leads to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.minofen.welfaremall.provider.UIProviderImpl;
import com.minofen.welfaremall.push.PushProviderImpl;

import java.util.Map;

/**
 * Fills the atlas with the routes of the "app" group: the app module's providers.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry maps a path to a PROVIDER route of group "app", built from the implementing
    // class.
    atlas.put("/app/uiProvider", RouteMeta.build(RouteType.PROVIDER, UIProviderImpl.class, "/app/uiprovider", "app", null, -1, -2147483648));
    atlas.put("/app/pushProvider", RouteMeta.build(RouteType.PROVIDER, PushProviderImpl.class, "/app/pushprovider", "app", null, -1, -2147483648));
  }
}
