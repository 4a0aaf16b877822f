/*
 * Runs the registration end to end: RegisterServer is started as a separate Java process on the
 * port in server_url and the app registers its id with it, then a second start with no server
 * shows the id is dropped.
 */
package com.obleto.crack.electricscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void idStaysRegisteredWhenTheServerTakesItAndIsDroppedWithNoServer() throws Exception {
        String port = String.valueOf(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        // The JDK's launcher runs the single source file directly.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/RegisterServer.java", port).start();
        String id;
        try (BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
            // Waiting for this line means the server is listening before the activity starts.
            assertEquals("listening on " + port, out.readLine());
            MainActivity activity = Host.start();
            Host.awaitRegistration(activity);
            assertNull(activity.registerTask);
            id = GCMRegistrar.getRegistrationId(activity);
            // ready() shows the server had already printed its line by the time the task ended.
            assertTrue(out.ready());
            assertEquals("registered " + id + " (1 kept)", out.readLine());
        } finally {
            server.destroy();
            server.waitFor();
        }

        MainActivity activity = Host.start();
        Host.awaitRegistration(activity);
        assertNull(activity.registerTask);
        assertNotEquals(id, GCMRegistrar.getRegistrationId(activity));
    }
}
