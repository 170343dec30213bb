/*
 * Registers the user group's routes by putting one RouteMeta per path into the atlas map passed to
 * loadInto, so a later lookup by path finds the target class. Most entries are activities; two,
 * authProvider and userProvider, are providers. Every entry carries the group "user", which
 * matches the first path segment, and the same final two arguments. Because Map.put replaces an
 * existing key, calling loadInto again, or loading another group that uses one of these paths,
 * overwrites the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norrano.icare.user.AuthProviderImpl;
import com.norrano.icare.user.UserProviderImpl;
import com.norrano.icare.user.auth.AuthActivity;
import com.norrano.icare.user.auth.BindPhoneActivity;
import com.norrano.icare.user.auth.ForgetPasswordActivity;
import com.norrano.icare.user.auth.PushSetActivity;
import com.norrano.icare.user.auth.ReAuthActivity;
import com.norrano.icare.user.auth.RegisterActivity;
import com.norrano.icare.user.auth.ResetPasswordActivity;
import com.norrano.icare.user.auth.SMSVerifyActivity;
import com.norrano.icare.user.auth.SwitchAccountPopActivity;
import com.norrano.icare.user.auth.ThirdPartBindActivity;
import com.norrano.icare.user.info.UserAvatarEditActivity;
import com.norrano.icare.user.info.UserAvatarUpdateActivity;
import com.norrano.icare.user.info.UserEditIdentificationActivity;
import com.norrano.icare.user.info.UserEditNameActivity;
import com.norrano.icare.user.info.UserInfoDetailActivity;
import com.norrano.icare.user.medal.MedalActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map keys keep the mixed case of the route name, while the path argument is its all-lowercase
    // form. For example, this entry is stored under /user/authProvider but its path argument is
    // /user/authprovider, so a rename has to change both strings.
    atlas.put("/user/authProvider", RouteMeta.build(RouteType.PROVIDER, AuthProviderImpl.class, "/user/authprovider", "user", null, -1, -2147483648));
    // Only a few routes attach a map of parameter names to integers; the rest pass null instead of
    // an empty map.
    atlas.put("/user/bindPhone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/user/bindphone", "user", new java.util.HashMap<String, Integer>(){{put("authReq", 10); }}, -1, -2147483648));
    atlas.put("/user/bindThird", RouteMeta.build(RouteType.ACTIVITY, ThirdPartBindActivity.class, "/user/bindthird", "user", null, -1, -2147483648));
    atlas.put("/user/editAvatar", RouteMeta.build(RouteType.ACTIVITY, UserAvatarEditActivity.class, "/user/editavatar", "user", new java.util.HashMap<String, Integer>(){{put("avatarLocalPath", 8); }}, -1, -2147483648));
    atlas.put("/user/editId", RouteMeta.build(RouteType.ACTIVITY, UserEditIdentificationActivity.class, "/user/editid", "user", null, -1, -2147483648));
    atlas.put("/user/editName", RouteMeta.build(RouteType.ACTIVITY, UserEditNameActivity.class, "/user/editname", "user", null, -1, -2147483648));
    atlas.put("/user/forgetPassword", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity.class, "/user/forgetpassword", "user", new java.util.HashMap<String, Integer>(){{put("phone", 8); }}, -1, -2147483648));
    atlas.put("/user/infoDetail", RouteMeta.build(RouteType.ACTIVITY, UserInfoDetailActivity.class, "/user/infodetail", "user", null, -1, -2147483648));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, AuthActivity.class, "/user/login", "user", null, -1, -2147483648));
    atlas.put("/user/medal", RouteMeta.build(RouteType.ACTIVITY, MedalActivity.class, "/user/medal", "user", null, -1, -2147483648));
    atlas.put("/user/pushSet", RouteMeta.build(RouteType.ACTIVITY, PushSetActivity.class, "/user/pushset", "user", null, -1, -2147483648));
    atlas.put("/user/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/user/register", "user", null, -1, -2147483648));
    atlas.put("/user/relogin", RouteMeta.build(RouteType.ACTIVITY, ReAuthActivity.class, "/user/relogin", "user", null, -1, -2147483648));
    // This is the largest parameter map, with seven names: isShowPhone and only_fetch are paired
    // with 0, and the other five with 8.
    atlas.put("/user/resetPassword", RouteMeta.build(RouteType.ACTIVITY, ResetPasswordActivity.class, "/user/resetpassword", "user", new java.util.HashMap<String, Integer>(){{put("phone", 8); put("isShowPhone", 0); put("extra_value", 8); put("extra_key", 8); put("title", 8); put("only_fetch", 0); put("jump", 8); }}, -1, -2147483648));
    // Shares six of resetPassword's parameter names and values, and lacks only isShowPhone.
    atlas.put("/user/smsVerify", RouteMeta.build(RouteType.ACTIVITY, SMSVerifyActivity.class, "/user/smsverify", "user", new java.util.HashMap<String, Integer>(){{put("phone", 8); put("extra_value", 8); put("extra_key", 8); put("title", 8); put("only_fetch", 0); put("jump", 8); }}, -1, -2147483648));
    atlas.put("/user/switchAccount", RouteMeta.build(RouteType.ACTIVITY, SwitchAccountPopActivity.class, "/user/switchaccount", "user", null, -1, -2147483648));
    atlas.put("/user/updateAvatar", RouteMeta.build(RouteType.ACTIVITY, UserAvatarUpdateActivity.class, "/user/updateavatar", "user", null, -1, -2147483648));
    // The second provider entry; like authProvider, it uses RouteType.PROVIDER and passes no
    // parameter map.
    atlas.put("/user/userProvider", RouteMeta.build(RouteType.PROVIDER, UserProviderImpl.class, "/user/userprovider", "user", null, -1, -2147483648));
  }
}
