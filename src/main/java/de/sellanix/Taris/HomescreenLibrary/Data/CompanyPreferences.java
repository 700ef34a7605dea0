/*
 * Company details, either empty or filled through the constructor, with read-only getters.
 * isIncomplete reports whether any required field is missing, counting the two tax numbers as
 * alternatives.
 */
package de.sellanix.Taris.HomescreenLibrary.Data;

import unnamed.StringUtils;

public class CompanyPreferences {

    protected String name;
    protected String street;
    protected String streetNumber;
    protected String zipCode;
    protected String city;
    protected String taxIDNumber;
    protected String taxNumber;

    public CompanyPreferences() {

        super();

    }

    public CompanyPreferences(String name,
                              String street,
                              String streetNumber,
                              String zipCode,
                              String city,
                              String taxIDNumber,
                              String taxNumber) {

        this.name = name;
        this.street = street;
        this.streetNumber = streetNumber;
        this.zipCode = zipCode;
        this.city = city;
        this.taxIDNumber = taxIDNumber;
        this.taxNumber = taxNumber;

    }

    public String getName() {

        return this.name;

    }

    public String getStreet() {

        return this.street;

    }

    public String getStreetNumber() {

        return this.streetNumber;

    }

    public String getZipCode() {

        return this.zipCode;

    }

    public String getCity() {

        return this.city;

    }

    public String getTaxIDNumber() {

        return this.taxIDNumber;

    }

    public String getTaxNumber() {

        return this.taxNumber;

    }

    public boolean isIncomplete() {

        // && binds tighter than ||, so the tax check fails only when both tax numbers are empty.
        // Example: with every other field filled, an empty taxNumber but a taxIDNumber of "X"
        // counts as complete.
        return StringUtils.isNullOrEmpty(this.name) ||
               StringUtils.isNullOrEmpty(this.street) ||
               StringUtils.isNullOrEmpty(this.streetNumber) ||
               StringUtils.isNullOrEmpty(this.zipCode) ||
               StringUtils.isNullOrEmpty(this.city) ||
               StringUtils.isNullOrEmpty(this.taxNumber) && StringUtils.isNullOrEmpty(this.taxIDNumber);

    }

}
