package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rendavan.duskveil.config.DuskveilConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** With "Lock Gamma Value" the brightness is 0 from client setup and stays there. */
class GammaLockTest {
    /**
     * Brightness as client setup left it, read before each test.
     */
    private double atStart;

    @BeforeEach
    void keep() {
        atStart = Host.console().client.f_91066_.m_231927_().m_231551_();
    }

    @AfterEach
    void back() {
        Host.set(DuskveilConfig.CLIENT.other.lock_gamma, false);
        Host.run("gamma " + atStart); // as client setup left it, so the locked test still sees setup's value
        Host.fresh();
    }

    @Test
    void brightnessStaysAtZeroWhileLocked() {
        Host.fresh();
        // With the lock as fresh() leaves it, every value typed reads back as 0.0.
        assertEquals("gamma 0.0", Host.run("gamma 0.7").get(0));
        assertEquals("gamma 0.0", Host.run("gamma 1").get(0));
    }

    @Test
    void brightnessMovesFreelyWhenTheLockIsOff() {
        Host.fresh();
        Host.set(DuskveilConfig.CLIENT.other.lock_gamma, false);
        // The lock change needs the client reload to take effect; the gamma output is the second
        // line.
        assertEquals("gamma 0.7", Host.run("/duskveil:client reload", "gamma 0.7").get(1));
    }
}
