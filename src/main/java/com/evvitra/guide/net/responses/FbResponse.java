/*
 * Holds public profile fields by name: link, email, first and last name, gender, locale, a
 * verified flag and timezone as a float.
 */
package com.evvitra.guide.net.responses;

public class FbResponse {
    public String link;
    public String email;
    public String first_name;
    public String last_name;
    public String gender;
    public String locale;
    public boolean verified;
    public float timezone;
}
