package com.obtevik.obtevik.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** How a typed PIN character is animated into its slot (the activation code field's widget). */
@RunWith(RobolectricTestRunner.class)
public class PinEntryTest {

    private static PinEntryEditText pin(AttributeSet attrs) {
        return new PinEntryEditText(RuntimeEnvironment.getApplication(), attrs);
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aTypedCharacterRisesAndGrowsIntoItsSlotAndADeletionAnimatesNothing() {
        PinEntryEditText pin = pin(Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLength, "4").build());
        float rest = pin.textBottomOffset;
        float size = pin.getPaint().getTextSize();
        pin.append("7");
        run(1000);
        pin.append("3");
        // The second slot's character starts on the line, at no size; the first stays at rest.
        assertEquals(0, pin.charOffsets[1], 0.01f);
        assertEquals(1, pin.textPaint.getTextSize(), 0.01f);
        assertEquals(rest, pin.charOffsets[0], 0.01f);
        run(1000);
        assertEquals(rest, pin.charOffsets[1], 0.01f);
        assertEquals(size, pin.textPaint.getTextSize(), 0.01f);

        pin.getText().delete(1, 2);
        assertEquals(rest, pin.charOffsets[0], 0.01f);
        assertEquals(size, pin.textPaint.getTextSize(), 0.01f);
    }

    @Test
    public void aCharacterBeyondTheSlotsIsNotAnimated() {
        // Without android:maxLength the field takes any length, over the default four slots.
        PinEntryEditText pin = pin(Robolectric.buildAttributeSet().build());
        pin.setText("1234");
        run(1000);
        pin.append("5");
        assertEquals(pin.getPaint().getTextSize(), pin.textPaint.getTextSize(), 0.01f);
        // An animation of a fifth slot would throw on its frames.
        run(1000);
    }
}
