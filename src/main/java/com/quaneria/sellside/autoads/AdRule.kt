/*
 * Models ad display conditions as a sealed tree of JSON-serializable rules and converts them to
 * and from JSON through one custom serializer. On write, the concrete subclass's own serializer
 * produces the object, and a "type" field holding its serial name is added. On read, that "type"
 * value picks a serializer from a name map; names not found become Unknown, unless the Json module
 * registers a contextual StrictMode, in which case they throw. The not, and, or helpers build
 * trees, collapsing double negation and flattening same-kind groups.
 */
package com.quaneria.sellside.autoads

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

@OptIn(ExperimentalSerializationApi::class)
@JsonClassDiscriminator(discriminator = "type")
@Serializable(with = AdRule.Serializer::class)
sealed class AdRule {

    /**
     * Each subclass defaults this to its own class name, and it is an ordinary serialized field,
     * not the discriminator.
     */
    abstract val label: String

    object Serializer : KSerializer<AdRule> {
        @OptIn(InternalSerializationApi::class)
        override val descriptor: SerialDescriptor = buildSerialDescriptor(
            "com.quaneria.sellside.autoads.AdRule",
            PolymorphicKind.SEALED,
        )

        /**
         * Keyed by serial name, for example "always" maps to Always.serializer(); Unknown has no
         * entry, so {"type":"unknown"} goes through the fallback and becomes Unknown(rawType =
         * "unknown"), or throws in strict mode.
         */
        internal val knownSerializers: Map<String, KSerializer<out AdRule>> = listOf(
            Always.serializer(),
            Never.serializer(),
            And.serializer(),
            Or.serializer(),
            Not.serializer(),
            OpportunitiesBetweenAds.serializer(),
            ScreensBetweenAds.serializer(),
            AppOpensBetweenAds.serializer(),
            AdsShown.serializer(),
            TotalAdOpportunities.serializer(),
            TotalScreensSeen.serializer(),
            TotalAppOpens.serializer(),
            TimeBetweenAds.serializer(),
            TotalRewardsGranted.serializer(),
            TotalRewardValue.serializer(),
        ).associateBy { it.descriptor.serialName }

        @OptIn(InternalSerializationApi::class)
        override fun serialize(
            encoder: Encoder,
            value: AdRule,
        ) {
            // Encoding to any format other than Json throws here, since the discriminator is added
            // by editing a JsonElement.
            val jsonEncoder = encoder as? JsonEncoder
                ?: throw SerializationException("This class can be saved only by Json")
            @Suppress("UNCHECKED_CAST")
            val strategy = value::class.serializer() as SerializationStrategy<AdRule>
            val element = jsonEncoder.json.encodeToJsonElement(strategy, value)
            // Objects get the discriminator added so the rule can be read back polymorphically
            if (element is JsonObject) {
                jsonEncoder.encodeJsonElement(
                    JsonObject(
                        element.toMutableMap().apply {
                            // Overwrites any existing "type" key, so the value always matches the
                            // subclass, for example Never() gets "type" set to "never".
                            this["type"] = JsonPrimitive(strategy.descriptor.serialName)
                        },
                    ),
                )
            } else {
                // Non-object elements are written as they are, with no discriminator added.
                jsonEncoder.encodeJsonElement(element)
            }
        }

        /**
         * Only a marker: deserialize checks whether a contextual serializer is registered for it,
         * and it is never itself written.
         */
        @Serializable
        object StrictMode

        override fun deserialize(decoder: Decoder): AdRule {
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("This class can be loaded only by Json")
            val jsonElement = jsonDecoder.decodeJsonElement()
            // jsonObject fails if the element is not an object; a missing or JSON-null "type"
            // yields null, which finds no serializer and leads to Unknown(null) or the strict-mode
            // error.
            val type = jsonElement.jsonObject["type"]?.jsonPrimitive?.contentOrNull
            // A contextual StrictMode registration turns unknown types into errors instead of Unknown
            val isStrict =
                jsonDecoder.serializersModule
                    .getContextual(StrictMode::class) != null

            val serializer = knownSerializers[type]
            return if (serializer != null) {
                @Suppress("UNCHECKED_CAST")
                jsonDecoder.json.decodeFromJsonElement(serializer as DeserializationStrategy<AdRule>, jsonElement)
            } else if (isStrict) {
                // In strict mode an unrecognised name such as "foo" becomes an error, so the
                // caller can react instead of receiving an Unknown node.
                throw SerializationException("Unknown AdRule type: $type. Triggering fallback.")
            } else {
                // Keeps the unrecognised name, so {"type":"foo"} becomes Unknown(rawType = "foo")
                // with the default label and no other fields kept.
                Unknown(type)
            }
        }
    }

    @Serializable
    @SerialName("always")
    data class Always(override val label: String = "Always") : AdRule()

    @Serializable
    @SerialName("never")
    data class Never(override val label: String = "Never") : AdRule()

    @Serializable
    @SerialName("and")
    data class And(val rules: List<AdRule>, override val label: String = "And") : AdRule()

    @Serializable
    @SerialName("or")
    data class Or(val rules: List<AdRule>, override val label: String = "Or") : AdRule()

    @Serializable
    @SerialName("not")
    data class Not(val rule: AdRule, override val label: String = "Not") : AdRule()

    @Serializable
    @SerialName("opps_between_ads")
    data class OpportunitiesBetweenAds(
        val min: Int,
        val formats: Set<AdFormat>? = null,
        override val label: String = "OpportunitiesBetweenAds",
    ) : AdRule()

    @Serializable
    @SerialName("screens_between_ads")
    data class ScreensBetweenAds(
        val min: Int,
        val formats: Set<AdFormat>? = null,
        override val label: String = "ScreensBetweenAds",
    ) : AdRule()

    @Serializable
    @SerialName("app_opens_between_ads")
    data class AppOpensBetweenAds(
        val min: Int,
        val formats: Set<AdFormat>? = null,
        override val label: String = "AppOpensBetweenAds",
    ) : AdRule()

    /**
     * Unlike the other count rules, max is required here and min is optional.
     */
    @Serializable
    @SerialName("ads_shown")
    data class AdsShown(
        val max: Int,
        val min: Int? = null,
        val formats: Set<AdFormat>? = null,
        override val label: String = "AdsShown",
    ) : AdRule()

    @Serializable
    @SerialName("total_ad_opps")
    data class TotalAdOpportunities(
        val min: Int,
        val formats: Set<AdFormat>? = null,
        override val label: String = "TotalAdOpportunities",
    ) : AdRule()

    @Serializable
    @SerialName("total_screens_seen")
    data class TotalScreensSeen(
        val min: Int,
        override val label: String = "TotalScreensSeen",
    ) : AdRule()

    @Serializable
    @SerialName("total_app_opens")
    data class TotalAppOpens(
        val min: Int,
        override val label: String = "TotalAppOpens",
    ) : AdRule()

    @Serializable
    @SerialName("time_between_ads")
    data class TimeBetweenAds(
        val min: Long,
        val formats: Set<AdFormat>? = null,
        override val label: String = "TimeBetweenAds",
    ) : AdRule()

    /**
     * Both bounds are optional, so a rule can give a lower bound, an upper bound, both or neither.
     */
    @Serializable
    @SerialName("total_rewards_granted")
    data class TotalRewardsGranted(
        val min: Int? = null,
        val max: Int? = null,
        override val label: String = "TotalRewardsGranted",
    ) : AdRule()

    @Serializable
    @SerialName("total_reward_value")
    data class TotalRewardValue(
        val min: Int? = null,
        val max: Int? = null,
        override val label: String = "TotalRewardValue",
    ) : AdRule()

    /**
     * Only produced by the deserialize fallback; other rules in the same tree still decode
     * normally around it.
     */
    @Serializable
    @SerialName("unknown")
    data class Unknown(
        val rawType: String? = null,
        override val label: String = "Unknown",
    ) : AdRule()

    /**
     * Removes double negation: Not(x).not() returns x, not Not(Not(x)), and the outer Not's label
     * is dropped.
     */
    fun not(): AdRule = if (this is Not) {
        rule
    } else {
        Not(this)
    }

    /**
     * Flattens: And([a, b]) and c gives And([a, b, c]), and two Ands are joined into one list;
     * merged Ands lose their labels, and the result takes the default "And".
     */
    infix fun and(other: AdRule): AdRule {
        val a = when (this) {
            is And -> rules
            else -> listOf(this)
        }
        val b = when (other) {
            is And -> other.rules
            else -> listOf(other)
        }
        return And(a + b)
    }

    /**
     * Same flattening for Or only; an And operand stays one nested element, so (a and b) or c
     * gives Or([And([a, b]), c]).
     */
    infix fun or(other: AdRule): AdRule {
        val a = when (this) {
            is Or -> rules
            else -> listOf(this)
        }
        val b = when (other) {
            is Or -> other.rules
            else -> listOf(other)
        }
        return Or(a + b)
    }
}
