/*
 * Holds one contact's name, phone, fax, e-mail and postal fields and exposes each one through a
 * getter tagged with a substitution key, so templates such as {contact.firstname} can be filled
 * from it. The three has-flags default to true, so a loader that starts from empty data must clear
 * them itself, as PickContactActivity does. The combined getters for e-mail, phone and fax return
 * the first non-empty typed value in a fixed priority order. Setters are final plain assignments
 * with no validation, so null and empty strings are stored as given.
 */
package com.talrolix.blueduino.action.pick;

import com.talrolix.blueduino.text.SubstitutionKey;
import com.talrolix.blueduino.text.SubstitutionSource;
import com.talrolix.util.StringUtils;

public class ContactInfo implements SubstitutionSource {
	private String displayname;
	/**
	 * Defaults to true, so a contact built without calling setHasEmail reports having e-mail even
	 * when every e-mail field is null.
	 */
	private boolean hasEmail = true;
	private String firstname;
	/**
	 * Defaults to true like hasEmail; loaders must clear it when no phone data exists.
	 */
	private boolean hasPhone = true;
	private String middlename;
	/**
	 * Defaults to true; only a caller that clears it makes hasAddress depend on actual address
	 * data.
	 */
	private boolean hasAddress = true;
	private String lastname;

	private String phoneMobile;
	private String phoneHome;
	private String phoneWork;
	private String phoneOther;

	private String faxHome;
	private String faxWork;

	private String emailHome;
	private String emailWork;
	private String emailOther;
	private String emailMobile;

	private String street;
	private String zipcode;
	private String pobox;
	private String city;
	private String region;
	private String neighbourhood;
	private String country;

	public final void setDisplayname(String disp) {
		displayname = disp;
	}

	public final void setHasEmail(final boolean has) {
		hasEmail = has;
	}

	public final boolean hasEmail() {
		return hasEmail;
	}

	public final void setFirstname(String first) {
		this.firstname = first;

	}

	public final void setHasPhone(final boolean has) {
		hasPhone = has;
	}

	public final boolean hasPhone() {
		return hasPhone;
	}

	public final void setMiddlename(String mid) {
		this.middlename = mid;
	}

	public final void setHasAddress(final boolean has) {
		hasAddress = has;
	}

	public final boolean hasAddress() {
		return hasAddress;
	}

	public final void setLastname(String last) {
		this.lastname = last;
	}

	public final void setPhoneMobile(String pNum) {
		this.phoneMobile = pNum;
	}

	public final void setPhoneHome(String pNum) {
		this.phoneHome = pNum;
	}

	public final void setPhoneWork(String pNum) {
		this.phoneWork = pNum;
	}

	public final void setPhoneOther(String pNum) {
		this.phoneOther = pNum;
	}

	public final void setFaxHome(String pNum) {
		this.faxHome = pNum;
	}

	public final void setFaxWork(String pNum) {
		this.faxWork = pNum;
	}

	public final void setEmailHome(String email) {
		this.emailHome = email;
	}

	public final void setEmailWork(String email) {
		this.emailWork = email;
	}

	public final void setEmailOther(String email) {
		this.emailOther = email;
	}

	public final void setEmailMobile(String email) {
		this.emailMobile = email;
	}

	public final void setStreet(String s) {
		this.street = s;
	}

	public final void setZipcode(String z) {
		this.zipcode = z;
	}

	public final void setPobox(String p) {
		this.pobox = p;
	}

	public final void setCity(String c) {
		this.city = c;
	}

	public final void setRegion(String r) {
		this.region = r;
	}

	public final void setNeighbourhood(String n) {
		this.neighbourhood = n;
	}

	public final void setCountry(String c) {
		this.country = c;
	}

	/**
	 * The key strings are what templates reference in braces, so renaming a key breaks any
	 * template using it, such as the ones built in PickContactActivity.
	 */
	@SubstitutionKey(key = "contact.addr.city")
	public String getCity() {
		return city;
	}

	@SubstitutionKey(key = "contact.addr.country")
	public String getCountry() {
		return country;
	}

	@SubstitutionKey(key = "contact.displayname")
	public String getDisplayname() {
		return displayname;
	}

	/**
	 * Tries mobile, then home, then work, then other, moving on while the current value is empty
	 * according to StringUtils.isEmpty. For example, with mobile and home empty and work set, work
	 * is returned. If all four are empty, the other address is returned as stored.
	 */
	@SubstitutionKey(key = "contact.email")
	public String getEmail() {
		String theMail = getEmailMobile();
		if (StringUtils.isEmpty(theMail)) {
			theMail = getEmailHome();
		}
		if (StringUtils.isEmpty(theMail)) {
			theMail = getEmailWork();
		}
		if (StringUtils.isEmpty(theMail)) {
			theMail = getEmailOther();
		}
		return theMail;
	}

	@SubstitutionKey(key = "contact.emailhome")
	public String getEmailHome() {
		return emailHome;
	}

	@SubstitutionKey(key = "contact.emailmobile")
	public String getEmailMobile() {
		return emailMobile;
	}

	@SubstitutionKey(key = "contact.emailother")
	public String getEmailOther() {
		return emailOther;
	}

	@SubstitutionKey(key = "contact.emailwork")
	public String getEmailWork() {
		return emailWork;
	}

	/**
	 * Only two candidates: home fax first, then work fax when home is empty. Work is returned as
	 * stored even if it is empty too.
	 */
	@SubstitutionKey(key = "contact.fax")
	public String getFax() {
		String theNum = getFaxHome();
		if (StringUtils.isEmpty(theNum)) {
			theNum = getFaxWork();
		}
		return theNum;
	}

	@SubstitutionKey(key = "contact.faxhome")
	public String getFaxHome() {
		return faxHome;
	}

	@SubstitutionKey(key = "contact.faxwork")
	public String getFaxWork() {
		return faxWork;
	}

	@SubstitutionKey(key = "contact.firstname")
	public String getFirstname() {
		return firstname;
	}

	@SubstitutionKey(key = "contact.lastname")
	public String getLastname() {
		return lastname;
	}

	@SubstitutionKey(key = "contact.middlename")
	public String getMiddlename() {
		return middlename;
	}

	@SubstitutionKey(key = "contact.addr.neighbourhood")
	public String getNeighbourhood() {
		return neighbourhood;
	}

	/**
	 * Same priority as getEmail: mobile, home, work, other. The last candidate is returned
	 * unchecked when all earlier ones are empty.
	 */
	@SubstitutionKey(key = "contact.phone")
	public String getPhone() {
		String theNum = getPhoneMobile();
		if (StringUtils.isEmpty(theNum)) {
			theNum = getPhoneHome();
		}
		if (StringUtils.isEmpty(theNum)) {
			theNum = getPhoneWork();
		}
		if (StringUtils.isEmpty(theNum)) {
			theNum = getPhoneOther();
		}
		return theNum;
	}

	@SubstitutionKey(key = "contact.phonehome")
	public String getPhoneHome() {
		return phoneHome;
	}

	@SubstitutionKey(key = "contact.phonemobile")
	public String getPhoneMobile() {
		return phoneMobile;
	}

	@SubstitutionKey(key = "contact.phoneother")
	public String getPhoneOther() {
		return phoneOther;
	}

	@SubstitutionKey(key = "contact.phonework")
	public String getPhoneWork() {
		return phoneWork;
	}

	@SubstitutionKey(key = "contact.addr.pobox")
	public String getPobox() {
		return pobox;
	}

	@SubstitutionKey(key = "contact.addr.region")
	public String getRegion() {
		return region;
	}

	@SubstitutionKey(key = "contact.addr.street")
	public String getStreet() {
		return street;
	}

	@SubstitutionKey(key = "contact.addr.zipcode")
	public String getZipcode() {
		return zipcode;
	}

}
