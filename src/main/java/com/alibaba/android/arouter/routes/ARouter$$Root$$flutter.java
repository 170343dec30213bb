package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Points ARouter at the route groups of the flutter module.
 */
public class ARouter$$Root$$flutter implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Paths whose first segment is "flutter" are resolved through the routes that
    // ARouter$$Group$$flutter loads.
    routes.put("flutter", ARouter$$Group$$flutter.class);
  }
}
