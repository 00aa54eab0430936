package com.velraRel.lithuanian;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordScreenTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** W1: a tapped word opens the word screen with its name, translation and description. */
    @Test
    public void tappedWordOpensWithItsNameTranslationAndDescription() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.wordList);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        SecondActivity word = Robolectric.buildActivity(SecondActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("labas", ((TextView) word.findViewById(R.id.item_name)).getText().toString());
        assertEquals("hello", ((TextView) word.findViewById(R.id.item_email)).getText().toString());
        CharSequence description = ((TextView) word.findViewById(R.id.decii)).getText();
        assertEquals("Labas is the everyday greeting. It works all day long. Friends and strangers both hear it.", description.toString());
        ForegroundColorSpan[] red = ((Spanned) description).getSpans(0, description.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(" It works all day long", description.subSequence(((Spanned) description).getSpanStart(red[0]),
                ((Spanned) description).getSpanEnd(red[0])).toString());
    }
}
