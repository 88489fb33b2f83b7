/*
 * Runs under Robolectric to check that the resources library exposes two icon drawables under
 * their expected entry names, that both load, and that the C2D_MESSAGE permission is owned by the
 * application's own package.
 */
package com.miderix.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.miderix.football.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FootballResourcesTest {

    @Test
    public void iconsAndPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("large_icon", app.getResources().getResourceEntryName(R.drawable.large_icon));
        assertEquals("small_icon", app.getResources().getResourceEntryName(R.drawable.small_icon));
        assertNotNull(app.getDrawable(R.drawable.large_icon));
        assertNotNull(app.getDrawable(R.drawable.small_icon));
        // Manifest is resolved from this package because it is not imported, and the lookup throws
        // if the permission is not declared.
        assertEquals(app.getPackageName(), app.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
    }
}
