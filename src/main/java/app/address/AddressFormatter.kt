package app.address

import android.content.Context
import app.hints.AddressHintDetails
import com.it.swip.R

/**
 * AddressFormatter is responsible for formatting and building address strings
 * from AddressHintDetails objects.
 */
class AddressFormatter (
    private var regionComponent: String? = null,
    private var areaComponent: String? = null,
    private var settlementComponent: String? = null,
    private var cityComponent: String? = null,
    private var streetComponent: String? = null,
    private var buildingComponent: String? = null,
    private var houseNumberComponent: String? = null
) {

    /**
     * Formats an AddressHintDetails into a full address string.
     *
     * @param addressHint The AddressHintDetails object containing address components
     * @param context The application context for string resources
     * @return A formatted address string
     */
    fun formatAddress(addressHint: AddressHintDetails, context: Context): String {
        // Same field order as buildAddressModel, except that here the house number comes before
        // the building.
        val originalAddress = mutableListOf<String>()

        addIfNotBlank(originalAddress, addressHint.region)
        addIfNotBlank(originalAddress, addressHint.area)
        addIfNotBlank(originalAddress, addressHint.settlement)
        addIfNotBlank(originalAddress, addressHint.city)
        addIfNotBlank(originalAddress, addressHint.street)
        addIfNotBlank(originalAddress, addressHint.houseNumber)

        // The building value is wrapped in a localized abbreviation resource rather than added
        // raw.
        if (!addressHint.building.isNullOrBlank()) {
            originalAddress.add(context.getString(R.string.building_abbreviated, addressHint.building))
        }

        return originalAddress.joinToString(", ")
    }

    /**
     * Clears all stored address components.
     */
    fun clear() {
        // After clearing, isComplete accepts only a hint whose components are all blank.
        regionComponent = null
        areaComponent = null
        settlementComponent = null
        cityComponent = null
        streetComponent = null
        buildingComponent = null
        houseNumberComponent = null
    }


    /**
     * Checks the hint against the stored address components: the hint must not contain any
     * component at or below the first level (city block, street, building) that is already stored.
     *
     * @param hint The AddressHintDetails to compare
     * @return true if the hint adds no component at or below the stored level, false otherwise
     */
    fun isComplete(hint: AddressHintDetails): Boolean {
        // Blank stored values count as empty, the same as null.
        val cityBlockEmpty = regionComponent.isNullOrBlank() &&
                areaComponent.isNullOrBlank() &&
                settlementComponent.isNullOrBlank() &&
                cityComponent.isNullOrBlank()

        val streetEmpty = streetComponent.isNullOrBlank()
        val buildingEmpty = buildingComponent.isNullOrBlank()
        val houseNumberEmpty = houseNumberComponent.isNullOrBlank()

        val allEmpty = cityBlockEmpty && streetEmpty && buildingEmpty && houseNumberEmpty

        val cityBlockNotEmpty = !hint.region.isNullOrBlank() ||
                !hint.area.isNullOrBlank() ||
                !hint.settlement.isNullOrBlank() ||
                !hint.city.isNullOrBlank()

        val streetNotEmpty = !hint.street.isNullOrBlank()
        val buildingNotEmpty = !hint.building.isNullOrBlank()
        val houseNumberNotEmpty = !hint.houseNumber.isNullOrBlank()

        // The first non-empty stored level, from the city block down, decides. The hint may carry
        // only components above that level. Example: with only a street stored, a hint with just a
        // city passes, but a hint with a house number fails.
        return when {
            // With nothing stored, only a hint whose components are all blank passes.
            allEmpty -> !cityBlockNotEmpty && !streetNotEmpty && !buildingNotEmpty && !houseNumberNotEmpty
            !cityBlockEmpty -> !cityBlockNotEmpty && !streetNotEmpty && !buildingNotEmpty && !houseNumberNotEmpty
            !streetEmpty -> !streetNotEmpty && !buildingNotEmpty && !houseNumberNotEmpty
            // If only the house number is stored, the else branch accepts any hint.
            !buildingEmpty -> !buildingNotEmpty && !houseNumberNotEmpty
            else -> true
        }
    }



    /**
     * Adds the string to the list if it's not null or blank.
     */
    private fun addIfNotBlank(list: MutableList<String>, element: String?) {
        if (!element.isNullOrBlank()) {
            list.add(element)
        }
    }

    /**
     * Creates an AddressModel from the given address hint.
     * The first item in the model will contain street, building, and house number components.
     * The second item in the model will contain region, area, settlement, and city.
     *
     * @param hint The address hint to build the model from.
     * @param context The context to access string resources.
     * @return AddressModel containing the address components.
     */
    fun createAddressModel(hint: AddressHintDetails, context: Context): AddressModel {
        return buildAddressModel(hint, context)
    }

    /**
     * Builds and returns an AddressModel from the given address hint.
     * The first item in the model will contain street, building, and house number components.
     * The second item in the model will contain region, area, settlement, and city.
     *
     * @param addressHint The address hint to build the model from.
     * @param context The context to access string resources.
     * @return AddressModel containing the address components.
     */
    private fun buildAddressModel(addressHint: AddressHintDetails, context: Context): AddressModel {
        // general is built from the tail of addressItems, and whatever stays in addressItems
        // becomes subAddress.
        val orderedList = mutableListOf<String>()
        val addressItems = mutableListOf<String>()

        // Leaving the input order intact
        addIfNotBlank(addressItems, addressHint.region)
        addIfNotBlank(addressItems, addressHint.area)
        addIfNotBlank(addressItems, addressHint.settlement)
        addIfNotBlank(addressItems, addressHint.city)
        addIfNotBlank(addressItems, addressHint.street)

        if (!addressHint.building.isNullOrBlank()) {
            addressItems.add(context.getString(R.string.building_abbreviated, addressHint.building))
        }

        addIfNotBlank(addressItems, addressHint.houseNumber)

        // Example: city "C", street "S", building "2" and house number "10" give items [C, S,
        // building string, 10]. general becomes "S, building string, 10" and subAddress becomes
        // "C".
        if (addressItems.isNotEmpty()) {
            // Without a house number or building, general holds only the last present component.
            orderedList.add(addressItems.last())
            addressItems.removeAt(addressItems.lastIndex)
            // The house number was last, so the next tail item is the building string, or the
            // nearest component above it if there is no building.
            if (!addressHint.houseNumber.isNullOrBlank() && addressItems.isNotEmpty()) {
                orderedList.add(0, addressItems.last())
                addressItems.removeAt(addressItems.lastIndex)
            }
            // Pulls the item before the building, the street when present, so general keeps one
            // level above the building.
            if (!addressHint.building.isNullOrBlank() && addressItems.isNotEmpty()) {
                orderedList.add(0, addressItems.last())
                addressItems.removeAt(addressItems.lastIndex)
            }
        }

        return AddressModel(general = orderedList.joinToString (", "), subAddress = addressItems.joinToString (", "))
    }

    /**
     * Stores the address components from the provided AddressHintDetails.
     *
     * @param hint The AddressHintDetails containing the address components to store
     */
    fun storeComponents(hint: AddressHintDetails) {
        // Values are stored as given, blanks included, because isComplete treats blank and null
        // alike.
        regionComponent = hint.region
        areaComponent = hint.area
        settlementComponent = hint.settlement
        cityComponent = hint.city
        streetComponent = hint.street
        buildingComponent = hint.building
        houseNumberComponent = hint.houseNumber
    }
}
