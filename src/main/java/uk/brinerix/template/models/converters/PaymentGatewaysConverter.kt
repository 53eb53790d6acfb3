/*
 * Room type converter that stores a list of PaymentGateways as one JSON array string; the declared
 * class gives Gson the element type on read.
 */
package uk.brinerix.template.models.converters

import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse

class PaymentGatewaysConverter : ObjectListConverter<AvailableSubscriptionsResponse.PaymentGateways>() {

    override val convertObjectClass: Class<AvailableSubscriptionsResponse.PaymentGateways>
        get() = AvailableSubscriptionsResponse.PaymentGateways::class.java
}
