/*
 * Lets the user pick a contact in the system contacts app, then reads that contact's names, e-mail
 * addresses, first postal address and phone numbers from the contacts provider. It copies up to
 * three formatted text lines to the clipboard. onCreate requests READ_CONTACTS on API 23 and later
 * if it is missing, and either onCreate or the permission result starts the picker.
 * onActivityResult resolves the picked URI to an id, calls loadContact and renders templates
 * through ContactInfo's substitution keys. The success path ends in finish, which applies the
 * activity config first; the cancel, empty-result and denial paths call super.finish directly.
 */
package com.talrolix.blueduino.action.pick;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.widget.Toast;

import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.action.ActivityConfigApplier;
import com.talrolix.blueduino.action.ConfigProvider;
import com.talrolix.blueduino.action.clipboard.ClipCopy;
import com.talrolix.blueduino.config.BlueTab;
import com.talrolix.blueduino.text.TextSubstitutor;

import java.util.ArrayList;
import java.util.List;

public class PickContactActivity extends Activity implements ConfigProvider {

	private final String displayNameColumn;
	private final ActivityConfigApplier helper = new ActivityConfigApplier();

	public PickContactActivity() {
		displayNameColumn = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? "display_name" : "display_name";
	}

	/**
	 * Collects name, e-mail addresses, postal address and, if available, phone numbers of a contact into a
	 * {@link ContactInfo} structure.
	 * 
	 * @param id the contact id
	 * @param hasPhone value of Contacts.HAS_PHONE_NUMBER; phone numbers are only queried if greater than 0
	 * @return the collected contact data
	 */
	private ContactInfo loadContact(String id, int hasPhone) {
		ContactInfo contact = new ContactInfo();
		// Clears the three flags that ContactInfo defaults to true, so each one turns true only
		// when its query below finds matching data.
		contact.setHasPhone(false);
		contact.setHasEmail(false);
		contact.setHasAddress(false);
		Cursor cur2 = null;

		// cur is reused for the name, e-mail and postal queries. The postal-address cursor is
		// closed only by this outer finally.
		Cursor cur = null;
		ContentResolver cr = getContentResolver();
		try {
			// query additional data, currently: name
			{
				// set up a look-up filter for the types we want
				try {

					// Query the name types we want
					final String names[] = new String[] {
					StructuredName.DISPLAY_NAME, StructuredName.GIVEN_NAME, StructuredName.MIDDLE_NAME, StructuredName.FAMILY_NAME

					};

					// build up the where and params
					StringBuilder where = new StringBuilder();
					where.append(StructuredName.CONTACT_ID).append(" = ?");
					where.append(" AND ").append(StructuredName.MIMETYPE).append(" = '").append(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).append("'");

					// Selects this contact's rows of the structured-name MIME type, with the id
					// bound as a parameter. Only the first row is read, and columns come back in
					// the order of names: display, given, middle and family name at indexes 0 to
					// 3.
					cur = getContentResolver().query(

							ContactsContract.Data.CONTENT_URI, names, where.toString(), new String[] { id }, null);
					if (cur.moveToFirst()) {
						final String disp = cur.getString(0), first = cur.getString(1), mid = cur.getString(2), last = cur.getString(3);
						contact.setDisplayname(disp);
						contact.setFirstname(first);
						contact.setMiddlename(mid);
						contact.setLastname(last);
					}

				} finally {
					if (cur != null) {
						cur.close();
					}
				}
			}

			{
				// Queries all e-mail rows of the contact; when several rows share a type, the
				// later row overwrites the earlier one.
				cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { id }, null);
				try {
					// collect the e-mail addresses by type
					while (cur.moveToNext()) {
						String email = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
						// TYPE is read as a string and parsed. A null or non-numeric type skips
						// the row without touching hasEmail, while a numeric type outside the four
						// handled ones still sets hasEmail even though no field receives the
						// address.
						String emtype = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

						if (emtype != null) {
							try {
								switch (Integer.parseInt(emtype)) {
								case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
									contact.setEmailHome(email);

									break;
								case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
									contact.setEmailMobile(email);
									break;
								case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
									contact.setEmailWork(email);
									break;
								case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
									contact.setEmailOther(email);
									break;
								default:
									break;
								}
								contact.setHasEmail(true);
							} catch (NumberFormatException e) {
								// ignore
							}

						}
					}
				} finally {
					cur.close();
				}
			}

			{
				// This column order fixes the indexes read below: 0 street, 1 postcode, 2 city, 3
				// region, 4 country, 5 PO box, 6 neighbourhood.
				final String[] posaddr = new String[] {
				StructuredPostal.STREET, StructuredPostal.POSTCODE, StructuredPostal.CITY, StructuredPostal.REGION, StructuredPostal.COUNTRY, StructuredPostal.POBOX, StructuredPostal.NEIGHBORHOOD };

				cur = getContentResolver().query(

				ContactsContract.Data.CONTENT_URI, posaddr,

				CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?" + " AND " + ContactsContract.Data.MIMETYPE + " = '" + CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'",

				new String[] { id },

				null);
				// Only the first postal row is used, so a contact with several addresses
				// contributes just one.
				if (cur.moveToFirst()) {
					contact.setStreet(cur.getString(0));
					contact.setZipcode(cur.getString(1));
					contact.setCity(cur.getString(2));
					contact.setRegion(cur.getString(3));
					contact.setCountry(cur.getString(4));
					contact.setPobox(cur.getString(5));
					contact.setNeighbourhood(cur.getString(6));
					contact.setHasAddress(true);
				}
			}

			// Phones are queried only when the contact row reported a positive HAS_PHONE_NUMBER;
			// the caller passes 0 when that value could not be parsed.
			if (hasPhone > 0) {
				try {
					cur2 = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
					while (cur2.moveToNext()) {
						int phType = cur2.getInt(cur2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
						String num = cur2.getString(cur2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));

						// Set for every phone row, even one whose type matches no case below, such
						// as a pager; such a number is not stored anywhere.
						contact.setHasPhone(true);
						switch (phType) {
						case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
							contact.setPhoneHome(num);
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
							contact.setPhoneMobile(num);
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
							contact.setPhoneWork(num);
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
							contact.setFaxWork(num);
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
							contact.setFaxHome(num);
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
							contact.setPhoneOther(num);
							break;
						}
					}
				} finally {
					if (cur2 != null) {
						cur2.close();
					}
				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return contact;
	}

	/**
	 * Delegates to the shared TextSubstitutor, with the contact as the source of the keyed values
	 * used in the templates below.
	 */
	private static String formatTemplate(ContactInfo contact, String tpl) {
		TextSubstitutor sub = TextSubstitutor.getInstance();
		return sub.substitute(tpl, contact);
	}

	@Override
	public final BlueTab getConfig() {
		return BlueTab.RT_TAB_CLIPBOARD;
	}

	@Override
	public void finish() {
		// Applies the activity config before the normal finish; paths that call super.finish
		// directly skip this step.
		ActivityConfigApplier.applyConfig(this);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, a missing result intent or a missing URI ends the activity with no
		// clipboard change.
		if (data == null || resultCode != Activity.RESULT_OK) {
			super.finish();
		} else {
			Uri con = data.getData();
			if (con == null) {
				super.finish();
			} else {

				// Must equal the request code used in startContactPicker; any other code skips the
				// lookup but still finishes.
				if (requestCode == 12648430) {

					Cursor cur1 = null;
					try {

						// Reads only the picked contact's id and has-phone flag; a null or empty
						// cursor leaves the clipboard untouched.
						cur1 = getContentResolver().query(con, new String[] { Contacts._ID, Contacts.HAS_PHONE_NUMBER }, null, null, null);
						if (cur1 != null && cur1.moveToFirst()) {
							String picked = cur1.getString(0);

							int hasPhone = 0;
							try {
								// Any parse failure, including a null value, leaves hasPhone at 0,
								// which skips the phone query in loadContact.
								hasPhone = Integer.parseInt(cur1.getString(1));
							} catch (Exception e) {
							}
							// Closed here so the cursor is not held open during loadContact's
							// queries; the finally calls close on it once more.
							cur1.close();

							ContactInfo contact = loadContact(picked, hasPhone);
							List<CharSequence> values = new ArrayList<CharSequence>();
							// clipboard
							if (contact.hasAddress()) {
								// Each template yields one entry. A contact with address, e-mail
								// and phone produces three values in this order, address first.
								values.add(formatTemplate(contact, "{contact.firstname} {contact.lastname}\r\n{contact.addr.street}\r\n{contact.addr.zipcode} {contact.addr.city}\r\n"));
							}
							if (contact.hasEmail()) {
								values.add(formatTemplate(contact, "{contact.firstname} {contact.lastname} {contact.email}"));
							}
							if (contact.hasPhone()) {
								values.add(formatTemplate(contact, "{contact.firstname} {contact.lastname} {contact.phone}"));
							}

							// The copy call runs even when values is empty; the hint toast appears
							// only if at least one value was added.
							ClipCopy.instance().copyToClipboard(this, values);

							if (values.size() > 0) {
								Toast.makeText(this, getText(StringIds.pickContactHint), Toast.LENGTH_LONG).show();
							}
						}
					} finally {
						if (cur1 != null) {
							cur1.close();
						}
					}
				}
				this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			intent.getStringExtra("contactType");

			// On API 23 and later, a missing READ_CONTACTS grant triggers a runtime request whose
			// code must match the check in onRequestPermissionsResult, and the picker starts only
			// once the grant arrives. Older versions go straight to the picker.
			if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 12648429);
			} else {
				startContactPicker();
			}
		}
	}

	private void startContactPicker() {
		// Opens the system contact picker; its result returns through onActivityResult under this
		// request code.
		startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 12648430);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// When access is denied the toast is shown and the activity finishes like a cancelled pick.
		if (requestCode == 12648429) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startContactPicker();
			} else {
				// permission denied.
				Toast.makeText(this, getText(StringIds.pickContactPermission), Toast.LENGTH_SHORT).show();
				super.finish();
			}
		}
	}
}
