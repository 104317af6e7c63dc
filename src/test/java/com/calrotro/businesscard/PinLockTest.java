/*
 * Walks the PIN lock flow under Robolectric: PasswordScreenActivity sets or asks for the PIN,
 * ConfirmPasswordActivity confirms a new one, SecurityQuestionActivity stores or checks the
 * recovery answer, and HomeActivity opens last. press() clicks keypad buttons named by characters,
 * circles() reads the four PIN circles from their "fill" tag, and follow() builds the next screen
 * from the intent the previous one started, so each screen receives the extras the real flow
 * passes. Screens share state only through saved preferences, the PIN under APP_PASSWORD and the
 * answer in "sq". For that reason the later-start tests first run firstStart() to save a PIN and
 * an answer.
 */
package com.calrotro.businesscard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrotro.businesscard.activity.ConfirmPasswordActivity;
import com.calrotro.businesscard.activity.HomeActivity;
import com.calrotro.businesscard.activity.PasswordScreenActivity;
import com.calrotro.businesscard.activity.SecurityQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    /**
     * Ordered by digit value, so DIGITS[c - '0'] finds the button for a digit character.
     */
    private static final int[] DIGITS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};
    /**
     * The circles are listed in entry order, first digit first.
     */
    private static final int[] CIRCLES = {R.id.pwd_count1, R.id.pwd_count2, R.id.pwd_count3, R.id.pwd_count4};

    private static void press(Activity a, String keys) {
        for (char c : keys.toCharArray()) {
            // Keys may hold only digits, 'C' for clear and '<' for delete.
            int id = c == 'C' ? R.id.btn_clear : c == '<' ? R.id.btn_del : DIGITS[c - '0'];
            a.findViewById(id).performClick();
        }
    }

    private static String circles(Activity a) {
        StringBuilder s = new StringBuilder();
        // Example: after two digits the result is "xx--".
        for (int id : CIRCLES) s.append("fill".equals(a.findViewById(id).getTag()) ? 'x' : '-');
        return s.toString();
    }

    private static boolean errorShown(Activity a) {
        return a.findViewById(R.id.text_incorrect_pwd_confirm).getVisibility() == View.VISIBLE;
    }

    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        // Taking the intent also removes it from the shadow's queue, and the class check fails
        // fast before any build.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building with the received intent passes on extras such as "page".
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static Activity launcher() {
        return Robolectric.buildActivity(PasswordScreenActivity.class).setup().get();
    }

    private static Activity answer(Activity question, String text) {
        ((EditText) question.findViewById(R.id.edt_answer)).setText(text);
        question.findViewById(R.id.btn_set).performClick();
        // Idling lets work posted by the set button run before callers check navigation or
        // preferences.
        shadowOf(Looper.getMainLooper()).idle();
        return question;
    }

    private static SharedPreferences sq() {
        // The "sq" preferences file holds the answer under "ans" and the question index under
        // "que".
        return RuntimeEnvironment.getApplication().getSharedPreferences("sq", Context.MODE_PRIVATE);
    }

    /** First start through the UI: PIN 1234 set and confirmed, answer "blue". */
    private static void firstStart() {
        Activity set = launcher();
        press(set, "1234");
        Activity confirm = follow(set, ConfirmPasswordActivity.class);
        press(confirm, "1234");
        // Confirming leads to the question screen; answering "blue" there must open HomeActivity.
        follow(answer(follow(confirm, SecurityQuestionActivity.class), "blue"), HomeActivity.class);
    }

    @Test
    public void firstStartSetsPinAndSecurityAnswer() {
        Activity set = launcher();
        // With no saved PIN the screen asks to set one and offers no recovery link.
        assertTrue(ScreenText.of(set).contains("Set your PIN"));
        assertFalse(ScreenText.of(set).contains("Forgot PIN?"));
        press(set, "1234");
        // The set screen finishes itself after the fourth digit.
        assertTrue(set.isFinishing());
        Activity confirm = follow(set, ConfirmPasswordActivity.class);
        press(confirm, "1234");
        Intent toQuestion = shadowOf(confirm).getNextStartedActivity();
        // "page" set to "new" marks the question screen as setting an answer, not checking one.
        assertEquals("new", toQuestion.getStringExtra("page"));
        Activity question = Robolectric.buildActivity(SecurityQuestionActivity.class, toQuestion).setup().get();

        // An empty answer must set the field error and start no screen.
        answer(question, "");
        assertEquals("Enter answer", ((EditText) question.findViewById(R.id.edt_answer)).getError().toString());
        assertNull(shadowOf(question).getNextStartedActivity());

        ((Spinner) question.findViewById(R.id.spin)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        answer(question, "blue");
        assertEquals("blue", sq().getString("ans", null));
        assertEquals("2", sq().getString("que", null));
        follow(question, HomeActivity.class);
    }

    @Test
    public void wrongConfirmResetsKeysEditAndBackAsksAgain() {
        Activity set = launcher();
        press(set, "1234");
        Activity confirm = follow(set, ConfirmPasswordActivity.class);
        // Backing out of the confirm screen closes it, and the next launch still asks to set a PIN
        // because nothing was saved.
        confirm.onBackPressed();
        assertTrue(confirm.isFinishing());
        set = launcher();
        assertTrue(ScreenText.of(set).contains("Set your PIN"));
        press(set, "1234");
        confirm = follow(set, ConfirmPasswordActivity.class);

        // Delete on an empty entry does nothing, so only the two digits fill circles.
        press(confirm, "<12");
        assertEquals("xx--", circles(confirm));
        press(confirm, "<");
        assertEquals("x---", circles(confirm));
        press(confirm, "C");
        assertEquals("----", circles(confirm));

        // A mismatch shows the error, saves no PIN, clears the circles and stays on the screen.
        press(confirm, "1299");
        assertTrue(errorShown(confirm));
        assertEquals("", StoredPreferencesValue.getPassword("APP_PASSWORD", confirm));
        assertEquals("----", circles(confirm));
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // The next key hides the error again.
        press(confirm, "1");
        assertFalse(errorShown(confirm));

        // Entry is "1": delete leaves "", clear after "9" leaves "", then 125<34 gives 1234.
        press(confirm, "<9C125<34");
        assertEquals("new", shadowOf(confirm).getNextStartedActivity().getStringExtra("page"));
        // The PIN is saved only once the confirmation matches.
        assertEquals("1234", StoredPreferencesValue.getPassword("APP_PASSWORD", confirm));
    }

    @Test
    public void laterStartUnlocksOnlyWithSavedPin() {
        firstStart();
        Activity lock = launcher();
        // Once a PIN is saved, the same screen asks for it and offers the recovery link.
        assertTrue(ScreenText.of(lock).contains("Enter your PIN"));
        assertTrue(ScreenText.of(lock).contains("Forgot PIN?"));

        // A wrong PIN shows the error, clears the entry and keeps the lock screen open.
        press(lock, "9999");
        assertTrue(errorShown(lock));
        assertEquals("----", circles(lock));
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
        press(lock, "1234");
        follow(lock, HomeActivity.class);

        Activity back = launcher();
        // Back closes the lock screen, and a new launch still demands the PIN.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        Activity after = launcher();
        press(after, "1234");
        follow(after, HomeActivity.class);
    }

    @Test
    public void forgotPinOpensHomeWithSavedAnswerOnly() {
        firstStart();
        Activity lock = launcher();
        ((TextView) lock.findViewById(R.id.txt_forgot)).performClick();
        Intent toQuestion = shadowOf(lock).getNextStartedActivity();
        // "page" set to "forget" makes the question screen check the saved answer instead of
        // storing a new one.
        assertEquals("forget", toQuestion.getStringExtra("page"));
        Activity question = Robolectric.buildActivity(SecurityQuestionActivity.class, toQuestion).setup().get();

        // The comparison is case-sensitive: "Blue" is refused with a toast and no screen opens.
        answer(question, "Blue");
        assertEquals("Answer is not match!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(question).getNextStartedActivity());
        answer(question, "blue");
        follow(question, HomeActivity.class);
    }
}
