/*
 * Describes an address hint whose equality rests on its address text fields and delivery flag.
 * Overriding equals and hashCode stops the data class from generating them, while copy and
 * toString are still generated. The companion builds an instance from a UserAddress.
 */
package app.hints

data class AddressHintDetails(
    val country: String? = null,
    val city: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val building: String? = null,
    val apartment: String? = null,
    val availableForDelivery: Boolean? = false,
    val region: String? = null,
    val area: String? = null,
    val settlement: String? = null,
    val coordinatePoints: CoordinatePoints? = null
) {

    // City and coordinates are not compared
    override fun equals(obj: Any?): Boolean {
        // A null or non-AddressHintDetails argument is unequal; otherwise each remaining field is
        // compared with ==, so two nulls count as equal.
        if (obj !is AddressHintDetails) return false
        else {
            return obj.country == this.country  && obj.street == this.street &&
                    obj.houseNumber == this.houseNumber &&  obj.building == this.building &&
                    obj.apartment == this.apartment && obj.availableForDelivery == this.availableForDelivery &&
                    obj.region == this.region && obj.area == this.area && obj.settlement == this.settlement
        }
    }

    // Coordinates are left out of the hash
    override fun hashCode(): Int {
        // City is left out here too, so objects that are equal under equals always hash alike;
        // each step is 31 * previous + field hash with null counting 0, so an all-null instance
        // hashes to 0.
        var result = country?.hashCode() ?: 0
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (houseNumber?.hashCode() ?: 0)
        result = 31 * result + (building?.hashCode() ?: 0)
        result = 31 * result + (apartment?.hashCode() ?: 0)
        result = 31 * result + (availableForDelivery?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (area?.hashCode() ?: 0)
        result = 31 * result + (settlement?.hashCode() ?: 0)
        return result
    }

    companion object {

        /**
         * Drops id, merchantId, entrance, intercom, floor and comment, and sets
         * availableForDelivery to false whatever the source holds.
         */
        fun fromUserAddress (userAddress: UserAddress): AddressHintDetails {
            return AddressHintDetails(
                    country = userAddress.country,
                    city = userAddress.city,
                    street = userAddress.street,
                    houseNumber = userAddress.houseNumber,
                    building = userAddress.building,
                    apartment = userAddress.apartment,
                    availableForDelivery = false,
                    region = userAddress.region,
                    area = userAddress.area,
                    settlement = userAddress.settlement,
                    coordinatePoints = userAddress.coordinatePoints
            )
        }

    }
}
