/*
 * Registers the flutter group's only route: loadInto puts one RouteMeta into the caller-supplied
 * atlas map, keyed by the path string, pointing at FlutterMainActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norrano.icare.flutter.activity.FlutterMainActivity;

import java.util.Map;

public class ARouter$$Group$$flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Two parameter names, routes and module, are declared here, both paired with the same integer
    // value.
    atlas.put("/flutter/main", RouteMeta.build(RouteType.ACTIVITY, FlutterMainActivity.class, "/flutter/main", "flutter", new java.util.HashMap<String, Integer>(){{put("routes", 8); put("module", 8); }}, -1, -2147483648));
  }
}
