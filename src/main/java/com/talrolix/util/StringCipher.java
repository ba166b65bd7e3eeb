/*
 * Turns strings into Base64 ciphertext and back, using two Cipher objects built once in the
 * constructor from a passphrase, salt bytes and the iteration count. Both directions share one key
 * and parameter set, so decrypt reverses encrypt only for an instance built with the same
 * passphrase and salt. Every failure is printed and reported as a null result, and after clear
 * both methods return null.
 */
package com.talrolix.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Encrypts and decrypts strings using password-based encryption.
 */
public final class StringCipher
{
	Cipher encryptCipher;
	Cipher  decryptCipher;
	byte[] salt = new byte[8];
	/**
	 * Field initializers run before the constructor body, so this count is in place when the key
	 * spec and the parameter spec are built.
	 */
	int iterationCount = 83;

	public StringCipher(String passPhrase, byte[] saltBytes)
	{
		try
		{
			PBEKeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), saltBytes, iterationCount);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBCQohuQJA076Ddo992UnhNDE-GGL-SY");
			SecretKey key = keyFactory.generateSecret(keySpec);
			
			encryptCipher = Cipher.getInstance(key.getAlgorithm());
			decryptCipher = Cipher.getInstance(key.getAlgorithm());

			PBEParameterSpec paramSpec = new PBEParameterSpec(saltBytes, iterationCount);
			encryptCipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
			decryptCipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		}
		catch (final Exception e)
		{
			// A failed setup leaves the ciphers null; encrypt and decrypt then catch the resulting
			// exception and return null.
			e.printStackTrace();
		}
	}
				
	public String encrypt(String str)
	{
		String encryptedString = null; 
		try
		{
			final byte[] ubase64 = str.getBytes("UTF8");
			final byte[] ebase64 = encryptCipher.doFinal(ubase64);
			// Base64.DEFAULT wraps long output with line breaks, which decode accepts again.
			encryptedString = Base64.encodeToString(ebase64, Base64.DEFAULT);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		
		return encryptedString;
	}

	/**
	 * After this call every encrypt or decrypt on the instance returns null, because the call on a
	 * null cipher throws and is caught.
	 */
	public void clear()
	{
		encryptCipher = null;
		decryptCipher = null;
	}
	
	public String decrypt(String str)
	{
		String decryptedString = null; 
		try
		{
			// Input that is not valid Base64, or that does not decrypt with this key, ends in the
			// catch and yields null.
			final byte[] ebase64 = Base64.decode(str, Base64.DEFAULT);
			final byte[] ubase64 = decryptCipher.doFinal(ebase64);
			decryptedString = new String(ubase64, "UTF8");
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		return decryptedString;
	}
}
