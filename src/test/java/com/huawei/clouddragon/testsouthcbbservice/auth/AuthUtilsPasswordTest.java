/*
 * Checks the AuthUtils password rules: the character-set and length match, detection of whole
 * repetitions, and the name-versus-reversed-name check.
 */
package com.huawei.clouddragon.testsouthcbbservice.auth;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Password rules.
 */
class AuthUtilsPasswordTest {
    @Test
    void isMatchNeedsEightToSixtyFourCharactersOfTheMixedSetAndClearsTheInput() {
        char[] password = "Abcdef1@".toCharArray();
        // "Abcdef1@" passes, and the input array is overwritten with '*' of the same length.
        // "abcdefgh" lacks an upper-case letter, a digit and a special character. "Abcdef1!"
        // fails, so '!' is outside the accepted special set. "Ab1@" has only 4 characters, below
        // the minimum of 8.
        assertTrue(AuthUtils.isMatch(password));
        assertArrayEquals("********".toCharArray(), password);
        assertFalse(AuthUtils.isMatch("abcdefgh".toCharArray()));
        assertFalse(AuthUtils.isMatch("Abcdef1!".toCharArray()));
        assertFalse(AuthUtils.isMatch("Ab1@".toCharArray()));
    }

    @Test
    void isContainSubStrIsFalseOnlyForAWholeRepetitionOrEmpty() {
        // False when the string is one shorter block repeated end to end, like "ab" twice or "a"
        // three times, or when it is empty. "ababa" is not a whole repetition, so it gives true.
        assertFalse(AuthUtils.isContainSubStr("abab"));
        assertFalse(AuthUtils.isContainSubStr("aaa"));
        assertFalse(AuthUtils.isContainSubStr(""));
        assertTrue(AuthUtils.isContainSubStr("ababa"));
        assertTrue(AuthUtils.isContainSubStr("Abcdef1@"));
    }

    @Test
    void isPasswordReverseOrderMatchesTheNameOrItsReverseExactly() {
        // Matches the name or its reverse exactly and case-sensitively, so "Nimda" fails. A null
        // name gives false.
        assertTrue(AuthUtils.isPasswordReverseOrder("admin", "admin"));
        assertTrue(AuthUtils.isPasswordReverseOrder("admin", "nimda"));
        assertFalse(AuthUtils.isPasswordReverseOrder("admin", "Nimda"));
        assertFalse(AuthUtils.isPasswordReverseOrder(null, "admin"));
    }
}
