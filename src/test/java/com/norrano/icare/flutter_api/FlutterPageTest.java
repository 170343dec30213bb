/*
 * Checks that a FlutterPage, a url plus typed parameters, survives a Parcel round trip unchanged,
 * and that toMap writes the "parameters" entry only when at least one parameter was put.
 */
package com.norrano.icare.flutter_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterPageTest {

    @Test
    public void parcelRoundTripKeepsUrlAndParameters() {
        FlutterPage page = new FlutterPage("flutter://ifuli.mall/index");
        page.putString("title", "商城");
        page.putInt("tab", 2);
        page.putBool("login", true);

        // The parcel is rewound to position 0 before CREATOR reads it. Without this, reading would
        // start at the end of what was just written.
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FlutterPage copy = FlutterPage.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("flutter://ifuli.mall/index", copy.getUrl());
        // Both the parameter map and the toMap form are compared, so the url and all three typed
        // values must come back equal.
        assertEquals(page.getParameters(), copy.getParameters());
        assertEquals(page.toMap(), copy.toMap());
    }

    @Test
    public void toMapLeavesOutEmptyParameters() {
        HashMap<String, Object> map = new FlutterPage("flutter://ifuli.mall/index").toMap();
        assertEquals("flutter://ifuli.mall/index", map.get("url"));
        // A page with no parameters has no "parameters" key at all, rather than an empty map.
        assertFalse(map.containsKey("parameters"));
        FlutterPage withParams = new FlutterPage("u");
        withParams.putInt("a", 1);
        // putInt keeps the value as an Integer, so it compares equal to 1 in the map.
        assertEquals(1, ((Map<?, ?>) withParams.toMap().get("parameters")).get("a"));
    }
}
