/*
 * Checks Security.verifyPurchase against a freshly generated RSA pair: order data signed with
 * SHA1withRSA by the private key must verify under the Base64-encoded public key, while altered
 * data or an empty signature must not.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/**
 * Robolectric gives android.util.Base64 a working body when the test runs on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void verifyPurchaseTakesOnlyDataSignedByTheKeysPair() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String data = "{\"orderId\":\"GPA.1\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes());
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Replacing '1' turns the order id GPA.1 into GPA.2, so the bytes differ from those that
        // were signed.
        assertFalse(Security.verifyPurchase(key, data.replace('1', '2'), signature));
        assertFalse(Security.verifyPurchase(key, data, ""));
    }
}
