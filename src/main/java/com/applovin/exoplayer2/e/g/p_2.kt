/*
 * Wraps several small callbacks in one class whose only state is the immutable type code given at
 * construction. The code selects a branch in test, while the JSON encoding in apply, the list
 * check and the SDK lookup ignore it. The URI overload of createExtractors hands this instance and
 * its arguments to a static helper. Nothing is mutated after construction, so calls may come in
 * any order.
 */
package com.applovin.exoplayer2.e.g

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri

import appinfo.AppInfo
import com.applovin.exoplayer2.e.ExtractorsFactory
import com.applovin.exoplayer2.e.c0_2
import encoding.Encoders
import json.JsonWriterContext
import payload.Payload
import schema.SchemaConfig
import transport.Converter
import com.applovin.exoplayer2.e.i.ListValidator
import validation.ValueValidator

import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset

import model.AlphaSpec
import model.DelaySpec
import model.DurationSpec
import model.ItemsSpec
import model.RatioSpec
import model.SizeSpec

public class p_2(@JvmField val type: Int) : ExtractorsFactory, AppInfo.Source, Converter, ListValidator, ValueValidator {

    override fun createExtractors(uri: Uri?, map: Map<String?, List<String>?>?) = c0_2.a(this, uri, map)

    /**
     * The cast means any input other than a Payload, null included, throws before writing starts,
     * and the !! throws NullPointerException when the schema singleton is unset. Close and then
     * flush must run so buffered JSON reaches the StringWriter before it is read.
     */
    override fun apply(value: Any?): ByteArray? {
        val jsonValue = value as Payload
        SchemaConfig.INSTANCE!!
        val encoder = Encoders.jsonEncoder
        val writer = StringWriter()
        try {
            val settings = encoder.settings
            val context = JsonWriterContext(
                writer,
                settings.objectEncoders,
                settings.valueEncoders,
                settings.defaultEncoder,
                settings.ignoreNulls
            )
            context.add(jsonValue)
            context.close()
            context.jsonWriter.flush()
        } catch (e: IOException) {
            // whatever was written so far is still returned
        }
        // If nothing was written, this returns an empty array, never null.
        return writer.toString().toByteArray(Charset.forName("UTF-8"))
    }

    /**
     * Type 5 needs a Double above zero (0.0 fails, 0.5 passes), and 6 needs a Double from 0.0 to
     * 1.0 inclusive. Type 4, 7 or any other code needs a Long of zero or more, and a wrongly typed
     * or null value throws.
     */
    override fun test(value: Any?): Boolean {
        return when (type) {
            5 -> {
                val doubleValue = value as Double
                val defaultValue = RatioSpec.defaultValue
                doubleValue > 0.0
            }
            6 -> {
                val doubleValue = value as Double
                val defaultValue = AlphaSpec.defaultValue
                doubleValue in (0.0..1.0)
            }
            4 -> {
                val longValue = value as Long
                val validator = DelaySpec.validator
                longValue >= 0L
            }
            7 -> {
                val longValue = value as Long
                val unit = SizeSpec.Defaults.unit
                longValue >= 0L
            }
            else -> {
                val longValue = value as Long
                val validator = DurationSpec.validator
                longValue >= 0L
            }
        }
    }

    override fun createExtractors() = e_2.e()

    /**
     * Passes for any list with at least one element, whatever the contents.
     */
    override fun isValid(list: MutableList<*>): Boolean {
        val validator = ItemsSpec.validator
        return list.size >= 1
    }

    override fun read(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        // For example, target SDK 33 is returned as "33"; missing application info gives an empty
        // string.
        return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
    }
}
