/*
 * Vehicle registration plate and license number with getters; isIncomplete flags missing values
 * and the placeholder license.
 */
package de.sellanix.Taris.HomescreenLibrary.Data;

import unnamed.StringUtils;

public class VehiclePreferences {

    protected String registrationPlate;
    protected String licenseNumber;

    public VehiclePreferences() {

        super();

    }

    public String getLicenseNumber() {

        return this.licenseNumber;

    }

    public String getRegistrationPlate() {

        return this.registrationPlate;

    }

    public boolean isIncomplete() {

        // Short-circuiting means equals is reached only with a non-empty licenseNumber. The
        // placeholder "CAR N.1234" counts as incomplete like an empty value.
        return StringUtils.isNullOrEmpty(this.registrationPlate) ||
               StringUtils.isNullOrEmpty(this.licenseNumber) ||
               this.licenseNumber.equals("CAR N.1234");

    }

}
