/*
 * Reads the fog colour from the "fog r g b" lines a render prints while a tide night runs or has
 * just stopped. The tint is weighted by sky darkness and, once the night ends, fades back to the
 * vanilla colour over 200 renders. Sky Color accepts six hex digits with or without a leading #,
 * and falls back to a fixed colour otherwise.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rendavan.duskveil.config.DuskveilConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The fog colour blends toward "Sky Color" while the synced trigger is on, and fades back after. */
class SkyTest {
    @AfterEach
    void back() {
        Host.fresh();
        Host.run("/duskveil:client reload");
        // 200 renders let any blend left by a test fade out fully; that is the length the fade
        // test measures.
        for (int i = 0; i < 200; i++) Host.console.client.render(); // fog blend faded out for other tests
    }

    @Test
    void fogTurnsToSkyColourDuringTheNightAndFadesAfter() {
        Host.fresh();
        // midnight: sky darkness 0.2, the fog is the sky colour "#992626" itself
        assertEquals("fog 0.600 0.149 0.149", fog(Host.run("/duskveil start", "/time set 18000", "tick 1", "render")));
        // One render after the stop, the colour has moved back only slightly.
        assertEquals("fog 0.598 0.149 0.149", fog(Host.run("/duskveil stop", "render")));
    }

    @Test
    void blendFollowsSkyDarknessAndFadesIn200Frames() {
        Host.fresh();
        // 13000: sky darkness ~0.556, vanilla fog weighted ~0.711 and the tint ~0.289
        assertEquals("fog 0.470 0.379 0.438", fog(Host.run("/duskveil start", "/time set 13000", "render")));
        Host.set(DuskveilConfig.CLIENT.other.modify_sky, false);
        // With modify_sky off, the render gives the plain vanilla fog for that time.
        assertEquals("fog 0.417 0.472 0.556", fog(Host.run("/duskveil:client reload", "render")));
        Host.set(DuskveilConfig.CLIENT.other.modify_sky, true);
        Host.run("/duskveil:client reload", "/time set 18000", "tick 1", "render", "/duskveil stop");
        List<String> fogs = new ArrayList<>();
        for (int i = 0; i < 200; i++) fogs.add(fog(Host.run("render")));
        assertEquals("fog 0.152 0.170 0.200", fogs.get(198));
        // The fade ends on the 200th render: render 199 is still slightly red, and render 200
        // matches the vanilla colour.
        assertEquals("fog 0.150 0.170 0.200", fogs.get(199));
    }

    @Test
    void skyColourParsedWithOrWithoutHashElseDefault() {
        Host.fresh();
        Host.run("/duskveil start", "/time set 18000");
        assertEquals("fog 1.000 0.502 0.000", skyColour("#FF8000"));
        assertEquals("fog 1.000 0.502 0.000", skyColour("ff8000"));
        // Four digits or a non-hex digit fall back to the fixed colour instead of failing.
        assertEquals("fog 0.600 0.150 0.150", skyColour("#FF80"));
        assertEquals("fog 0.600 0.150 0.150", skyColour("#GG8000"));
    }

    private static String skyColour(String value) {
        Host.set(DuskveilConfig.CLIENT.other.fog_color, value);
        return fog(Host.run("/duskveil:client reload", "render"));
    }

    private static String fog(List<String> lines) {
        // Keeps only the last fog line of the run, or "no fog line" so a failed assertion shows
        // that none came.
        return lines.stream().filter(l -> l.startsWith("fog ")).reduce((a, b) -> b).orElse("no fog line");
    }
}
