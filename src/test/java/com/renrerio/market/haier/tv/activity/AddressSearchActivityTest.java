/*
 * Drives the scenery upload form from a device location to the address search screen. A shadow
 * Geocoder answers every reverse lookup with one fixed address in 青岛市. The test grants fine
 * location, gives the GPS provider a last known fix, opens NewSceneryAddActivity and waits until
 * the address field is enabled. Tapping the address starts AddressSearchActivity for a result,
 * with the located city as the city extra. Typing a query there leaves the result list empty.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.backend.StandIn;

/** The upload form's address: located on the device, then searched in AMap's input tips within the located city. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressSearchActivityTest.StoreGeocoder.class)
public class AddressSearchActivityTest {

    /** the device's geocoder, knowing the store's address */
    @Implements(Geocoder.class)
    public static class StoreGeocoder {
        /**
         * Ignores the coordinates and maxResults. Every lookup returns the same single address, so
         * the form's address text and city depend only on this method.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("青岛市");
            address.setAddressLine(0, "山东省青岛市崂山区海尔路1号");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void theLocatedAddressFillsTheFormAndItsCityBoundsTheSearch() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        // Without the granted permission, an enabled provider and a last known location, the form
        // would have nothing to reverse-geocode. The coordinates are never checked, because the
        // shadow geocoder ignores them.
        shadowOf(JSHApplication.mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) JSHApplication.mApp.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.12);
        here.setLongitude(120.47);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        NewSceneryAddActivity form = Robolectric.setupActivity(NewSceneryAddActivity.class);
        TextView address = form.findViewById(R.id.tv_scenery_local);
        // The location is resolved asynchronously, so the field is awaited until it is enabled
        // before its text is read.
        StandIn.await("the location", address::isEnabled);
        assertEquals("山东省青岛市崂山区海尔路1号", address.getText().toString());

        XUtilsClick.click(address);
        // The intent is read as one started for a result, so the form expects the chosen address
        // back from the search screen.
        Intent toSearch = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("青岛市", toSearch.getStringExtra("city"));
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, toSearch).setup().get();
        assertEquals("青岛市", ((TextView) search.findViewById(R.id.tv_address_city)).getText().toString());
        // AMap's tips service is not reachable here: the list stays empty
        ((EditText) search.findViewById(R.id.et_address_detail)).setText("海尔路");
        // Idles the main looper for one second of virtual time, so any delayed search scheduled by
        // the text change has run before the list is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_address_list)).getAdapter().getItemCount());
        // With no results, the search screen stays open instead of finishing.
        assertTrue(!search.isFinishing());
    }
}
