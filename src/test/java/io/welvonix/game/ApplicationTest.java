/*
 * Checks under Robolectric that the application instance built from the manifest is a GameApp.
 */
package io.welvonix.game;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import io.welvonix.game.app.GameApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void applicationIsCreatedFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
    }
}
