/*
 * Tests the location picker. Choosing one of the nearby places returns it to the caller. Tapping
 * the city swaps the map for the street search and back. Destroying the screen releases its
 * location client and search. The last test reads private fields by reflection, so it depends on
 * the names mLocationClient, mSearch, listeners and listener.
 */
package com.dranodor.kuaiche.house;

import com.dranodor.kuaiche.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.SelectLocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class SelectLocationActivityTest extends AppTestBase {
    @Test
    public void picksAPlaceNearMe() {
        SelectLocationActivity a = start(SelectLocationActivity.class, new Intent());
        ListView list = a.findViewById(R.id.mLvResult);
        waitFor(() -> list.getCount() == 5);
        // The item view is built from the adapter for position 1, so the click carries a real row:
        // the second place, 东城区兴趣点2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("东城区兴趣点2", result.getStringExtra("address"));
        assertEquals("北京市", result.getStringExtra("city"));
        LatLng place = result.getParcelableExtra("location");
        // The location extra is a LatLng, and its double latitude is compared within 1e-9.
        assertEquals(39.916, place.latitude, 1e-9);
    }

    @Test
    public void opensTheStreetSearchAndGoesBack() {
        SelectLocationActivity a = start(SelectLocationActivity.class, new Intent());
        click(a, R.id.mTvSelectedCity);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mLlSearch).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mLlMap).getVisibility());
        // The first back tap closes the search and shows the map again; only a second tap finishes
        // the screen.
        click(a, R.id.mImgBack);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mLlMap).getVisibility());
        click(a, R.id.mImgBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingReleasesTheLocationAndTheSearch() {
        // Only create() runs, so destroy() follows creation directly, without start or resume.
        ActivityController<SelectLocationActivity> c = Robolectric.buildActivity(SelectLocationActivity.class).create();
        LocationClient client = ReflectionHelpers.getField(c.get(), "mLocationClient");
        GeoCoder search = ReflectionHelpers.getField(c.get(), "mSearch");
        c.destroy();
        assertFalse(client.isStarted());
        // After destroy, the client is stopped and holds no listeners, and the search's listener
        // is cleared.
        assertTrue(((List<?>) ReflectionHelpers.getField(client, "listeners")).isEmpty());
        assertNull(ReflectionHelpers.getField(search, "listener"));
    }
}
