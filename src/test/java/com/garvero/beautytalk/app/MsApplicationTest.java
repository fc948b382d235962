/*
 * With the plain manifest application (no Config), checks that the static app context is the
 * running application and that customerId and token start as empty strings rather than null.
 */
package com.garvero.beautytalk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application the manifest names starts with no stored user. */
@RunWith(RobolectricTestRunner.class)
public class MsApplicationTest {

    @Test
    public void manifestApplicationStartsLoggedOut() {
        assertSame(RuntimeEnvironment.getApplication(), MsApplication.getAppContext());
        assertEquals("", MsApplication.customerId);
        assertEquals("", MsApplication.token);
    }
}
