/*
 * Converts SearchParamsObject to and from any kotlinx.serialization format, one named element at a
 * time, through a hand-written GeneratedSerializer. The descriptor fixes 73 element names and
 * their indices. childSerializers, deserialize and serialize each refer to an element by that same
 * index, so the four lists must stay in the same order. Deserialization stores whatever elements
 * the decoder reports, in any order, into nullable locals and builds the object once the structure
 * ends; elements that never appear stay null. Serialization writes elements in index order and
 * leaves out a null property unless shouldEncodeElementDefault(descriptor) is true.
 */
package com.algolia.client.model.search

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.serializer

/**
 * The opt-in is required because GeneratedSerializer and PluginGeneratedSerialDescriptor come from
 * the kotlinx.serialization internal package. The suppression covers the casts of
 * SearchParamsObject.childSerializers entries to KSerializer<Any> or to a concrete KSerializer
 * type, which generic erasure makes unchecked at runtime. The object itself is passed into its own
 * descriptor as the generated serializer, so the descriptor can reach childSerializers for element
 * descriptors.
 */
@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object SearchParamsObjectSerializer : GeneratedSerializer<SearchParamsObject> {
    /**
     * The serial name identifies this structure to formats and error messages. The serializer
     * argument lets the descriptor ask childSerializers for the descriptor of each element. The
     * count 73 sizes the descriptor's element tables, so it has to match the number of addElement
     * calls below, which is also 73.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.algolia.client.model.search.SearchParamsObject",
        SearchParamsObjectSerializer,
        73,
    ).apply {
        // Each addElement call takes the next free index, starting at 0 with this one. The
        // position in this list is therefore the element index used by the when-branches in
        // deserialize and by serialize. For example, hitsPerPage is the forty-second call, so its
        // index is 41. The string is the exact key matched on input and written on output. The
        // true flag marks the element as optional, so a missing key is not an error.
        addElement("query", true)
        addElement("similarQuery", true)
        addElement("filters", true)
        // Index 3 is the first element whose serializer is taken from
        // SearchParamsObject.childSerializers instead of a built-in serializer<T>(). From here on,
        // any element with a model type or a List type is resolved the same way, through the lazys
        // entry with its own index.
        addElement("facetFilters", true)
        addElement("optionalFilters", true)
        addElement("numericFilters", true)
        addElement("tagFilters", true)
        addElement("sumOrFiltersScores", true)
        addElement("restrictSearchableAttributes", true)
        addElement("facets", true)
        addElement("facetingAfterDistinct", true)
        // Indices 11 to 13 (page, offset, length) are plain Int elements. They are read and
        // written with serializer<Int>() in all three methods, so no lazys entry is consulted for
        // them.
        addElement("page", true)
        addElement("offset", true)
        addElement("length", true)
        addElement("aroundLatLng", true)
        addElement("aroundLatLngViaIP", true)
        addElement("aroundRadius", true)
        addElement("aroundPrecision", true)
        addElement("minimumAroundRadius", true)
        addElement("insideBoundingBox", true)
        addElement("insidePolygon", true)
        addElement("naturalLanguages", true)
        addElement("ruleContexts", true)
        addElement("personalizationImpact", true)
        addElement("userToken", true)
        addElement("getRankingInfo", true)
        addElement("synonyms", true)
        addElement("clickAnalytics", true)
        addElement("analytics", true)
        addElement("analyticsTags", true)
        addElement("percentileComputation", true)
        addElement("enableABTest", true)
        addElement("attributesToRetrieve", true)
        addElement("ranking", true)
        addElement("relevancyStrictness", true)
        addElement("attributesToHighlight", true)
        addElement("attributesToSnippet", true)
        addElement("highlightPreTag", true)
        addElement("highlightPostTag", true)
        addElement("snippetEllipsisText", true)
        addElement("restrictHighlightAndSnippetArrays", true)
        addElement("hitsPerPage", true)
        // The key is matched exactly as spelled here, including letter case. Changing the string
        // changes what is accepted and produced on the wire without touching the Kotlin property
        // name used in deserialize and serialize.
        addElement("minWordSizefor1Typo", true)
        addElement("minWordSizefor2Typos", true)
        addElement("typoTolerance", true)
        addElement("allowTyposOnNumericTokens", true)
        addElement("disableTypoToleranceOnAttributes", true)
        addElement("ignorePlurals", true)
        addElement("removeStopWords", true)
        addElement("queryLanguages", true)
        addElement("decompoundQuery", true)
        addElement("enableRules", true)
        addElement("enablePersonalization", true)
        addElement("queryType", true)
        addElement("removeWordsIfNoResults", true)
        addElement("mode", true)
        // semanticSearch, at index 56, is one of two elements handled by a named serializer object
        // rather than a lazys entry. SemanticSearchSerializer is used directly at index 56 in
        // childSerializers, deserialize and serialize.
        addElement("semanticSearch", true)
        addElement("advancedSyntax", true)
        addElement("optionalWords", true)
        addElement("disableExactOnAttributes", true)
        addElement("exactOnSingleWordQuery", true)
        addElement("alternativesAsExact", true)
        addElement("advancedSyntaxFeatures", true)
        addElement("distinct", true)
        addElement("replaceSynonymsInHighlight", true)
        addElement("minProximity", true)
        addElement("responseFields", true)
        addElement("maxValuesPerFacet", true)
        addElement("sortFacetValuesBy", true)
        addElement("attributeCriteriaComputedByMinProximity", true)
        // renderingContent, at index 70, is the other element handled by a named object.
        // RenderingContentSerializer appears at index 70 in each of the three methods.
        addElement("renderingContent", true)
        addElement("enableReRanking", true)
        // This is the last element, index 72. Adding an element after it would give it index 73.
        // That requires raising the count above to 74 and adding matching entries at position 73
        // in childSerializers, in the deserialize when-block and constructor call, and in
        // serialize.
        addElement("reRankingApplyFilter", true)
    }

    /**
     * Returns one serializer per element, in descriptor index order. The descriptor uses these to
     * answer element-descriptor queries. Each entry is wrapped with .nullable, so every element
     * descriptor reports a nullable type, which agrees with every property being read and written
     * through the nullable element calls. An entry at the wrong position would describe one
     * element with another element's type; for example, position 41 must stay serializer<Int>()
     * for hitsPerPage.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // lazys is indexed by element index. Reading .value creates that entry's serializer on
        // first access. The cast to KSerializer<Any> is not checked at runtime, so an entry of the
        // wrong type would only fail later, when a value is actually encoded or decoded with it.
        val lazys = SearchParamsObject.childSerializers
        // The array has 73 entries, one for each addElement call. Entries without a lazys lookup
        // use built-in String, Boolean or Int serializers. Those same types are used in the
        // matching branches of deserialize and serialize.
        return arrayOf(
            serializer<String>().nullable,
            serializer<String>().nullable,
            serializer<String>().nullable,
            (lazys[3].value as KSerializer<Any>).nullable,
            (lazys[4].value as KSerializer<Any>).nullable,
            (lazys[5].value as KSerializer<Any>).nullable,
            (lazys[6].value as KSerializer<Any>).nullable,
            serializer<Boolean>().nullable,
            (lazys[8].value as KSerializer<Any>).nullable,
            (lazys[9].value as KSerializer<Any>).nullable,
            serializer<Boolean>().nullable,
            serializer<Int>().nullable,
            serializer<Int>().nullable,
            serializer<Int>().nullable,
            serializer<String>().nullable,
            serializer<Boolean>().nullable,
            (lazys[16].value as KSerializer<Any>).nullable,
            (lazys[17].value as KSerializer<Any>).nullable,
            serializer<Int>().nullable,
            (lazys[19].value as KSerializer<Any>).nullable,
            (lazys[20].value as KSerializer<Any>).nullable,
            (lazys[21].value as KSerializer<Any>).nullable,
            (lazys[22].value as KSerializer<Any>).nullable,
            serializer<Int>().nullable,
            serializer<String>().nullable,
            serializer<Boolean>().nullable,
            serializer<Boolean>().nullable,
            serializer<Boolean>().nullable,
            serializer<Boolean>().nullable,
            (lazys[29].value as KSerializer<Any>).nullable,
            serializer<Boolean>().nullable,
            serializer<Boolean>().nullable,
            (lazys[32].value as KSerializer<Any>).nullable,
            (lazys[33].value as KSerializer<Any>).nullable,
            serializer<Int>().nullable,
            (lazys[35].value as KSerializer<Any>).nullable,
            (lazys[36].value as KSerializer<Any>).nullable,
            serializer<String>().nullable,
            serializer<String>().nullable,
            serializer<String>().nullable,
            serializer<Boolean>().nullable,
            serializer<Int>().nullable,
            serializer<Int>().nullable,
            serializer<Int>().nullable,
            (lazys[44].value as KSerializer<Any>).nullable,
            serializer<Boolean>().nullable,
            (lazys[46].value as KSerializer<Any>).nullable,
            (lazys[47].value as KSerializer<Any>).nullable,
            (lazys[48].value as KSerializer<Any>).nullable,
            (lazys[49].value as KSerializer<Any>).nullable,
            serializer<Boolean>().nullable,
            serializer<Boolean>().nullable,
            serializer<Boolean>().nullable,
            (lazys[53].value as KSerializer<Any>).nullable,
            (lazys[54].value as KSerializer<Any>).nullable,
            (lazys[55].value as KSerializer<Any>).nullable,
            SemanticSearchSerializer.nullable,
            serializer<Boolean>().nullable,
            (lazys[58].value as KSerializer<Any>).nullable,
            (lazys[59].value as KSerializer<Any>).nullable,
            (lazys[60].value as KSerializer<Any>).nullable,
            (lazys[61].value as KSerializer<Any>).nullable,
            (lazys[62].value as KSerializer<Any>).nullable,
            (lazys[63].value as KSerializer<Any>).nullable,
            serializer<Boolean>().nullable,
            serializer<Int>().nullable,
            (lazys[66].value as KSerializer<Any>).nullable,
            serializer<Int>().nullable,
            serializer<String>().nullable,
            serializer<Boolean>().nullable,
            RenderingContentSerializer.nullable,
            serializer<Boolean>().nullable,
            (lazys[72].value as KSerializer<Any>).nullable,
        )
    }

    /**
     * Opens the structure, then repeatedly asks the decoder which element comes next and decodes
     * it into a local variable. When the decoder reports DECODE_DONE, it closes the structure and
     * builds a SearchParamsObject from the 73 locals. Nothing depends on the input order of the
     * keys. An element that never appears keeps its initial null.
     */
    override fun deserialize(decoder: Decoder): SearchParamsObject {
        // Copies the descriptor property into a local of the same name, so each call below uses
        // this one descriptor object, which is the same one childSerializers feeds.
        val descriptor = descriptor
        // The decoder uses the descriptor to map incoming keys to element indices. Every
        // beginStructure must be matched by the endStructure call that follows the loop.
        val composite = decoder.beginStructure(descriptor)
        // This is the same lazily filled array that childSerializers reads. A branch touches its
        // entry's .value only when that element is present, so serializers for absent elements are
        // never forced here.
        val lazys = SearchParamsObject.childSerializers
        // Inside with, decodeElementIndex, decodeNullableSerializableElement and endStructure are
        // called on composite. The value of with, the constructed SearchParamsObject, is what
        // deserialize returns.
        return with(composite) {
            var bitMask0 = 0
            var bitMask1 = 0
            var bitMask2 = 0
            // Every local starts as null. This is the value a missing element ends up with, and it
            // is also what an explicit null in the input produces.
            var _query: String? = null
            var _similarQuery: String? = null
            var _filters: String? = null
            // Locals for lazys-backed elements carry their concrete model type. The unchecked cast
            // in their branch is what gives that type to the decoded value.
            var _facetFilters: FacetFilters? = null
            var _optionalFilters: OptionalFilters? = null
            var _numericFilters: NumericFilters? = null
            var _tagFilters: TagFilters? = null
            var _sumOrFiltersScores: Boolean? = null
            var _restrictSearchableAttributes: List<String>? = null
            var _facets: List<String>? = null
            var _facetingAfterDistinct: Boolean? = null
            var _page: Int? = null
            var _offset: Int? = null
            var _length: Int? = null
            var _aroundLatLng: String? = null
            var _aroundLatLngViaIP: Boolean? = null
            var _aroundRadius: AroundRadius? = null
            var _aroundPrecision: AroundPrecision? = null
            var _minimumAroundRadius: Int? = null
            var _insideBoundingBox: InsideBoundingBox? = null
            // insidePolygon is a nested list, List<List<Double>>. Its serializer comes from
            // lazys[20], and the same entry is used in childSerializers and serialize.
            var _insidePolygon: List<List<Double>>? = null
            var _naturalLanguages: List<String>? = null
            var _ruleContexts: List<String>? = null
            var _personalizationImpact: Int? = null
            var _userToken: String? = null
            var _getRankingInfo: Boolean? = null
            var _synonyms: Boolean? = null
            var _clickAnalytics: Boolean? = null
            var _analytics: Boolean? = null
            var _analyticsTags: List<String>? = null
            var _percentileComputation: Boolean? = null
            var _enableABTest: Boolean? = null
            var _attributesToRetrieve: List<String>? = null
            var _ranking: List<String>? = null
            var _relevancyStrictness: Int? = null
            var _attributesToHighlight: List<String>? = null
            var _attributesToSnippet: List<String>? = null
            var _highlightPreTag: String? = null
            var _highlightPostTag: String? = null
            var _snippetEllipsisText: String? = null
            var _restrictHighlightAndSnippetArrays: Boolean? = null
            var _hitsPerPage: Int? = null
            var _minWordSizefor1Typo: Int? = null
            var _minWordSizefor2Typos: Int? = null
            var _typoTolerance: TypoTolerance? = null
            var _allowTyposOnNumericTokens: Boolean? = null
            var _disableTypoToleranceOnAttributes: List<String>? = null
            var _ignorePlurals: IgnorePlurals? = null
            var _removeStopWords: RemoveStopWords? = null
            var _queryLanguages: List<String>? = null
            var _decompoundQuery: Boolean? = null
            var _enableRules: Boolean? = null
            var _enablePersonalization: Boolean? = null
            var _queryType: QueryType? = null
            var _removeWordsIfNoResults: RemoveWordsIfNoResults? = null
            var _mode: Mode? = null
            // semanticSearch is filled only by the branch for index 56, which uses
            // SemanticSearchSerializer rather than a lazys entry.
            var _semanticSearch: SemanticSearch? = null
            var _advancedSyntax: Boolean? = null
            var _optionalWords: OptionalWords? = null
            var _disableExactOnAttributes: List<String>? = null
            var _exactOnSingleWordQuery: ExactOnSingleWordQuery? = null
            var _alternativesAsExact: List<String>? = null
            var _advancedSyntaxFeatures: List<String>? = null
            var _distinct: Distinct? = null
            var _replaceSynonymsInHighlight: Boolean? = null
            var _minProximity: Int? = null
            var _responseFields: List<String>? = null
            var _maxValuesPerFacet: Int? = null
            var _sortFacetValuesBy: String? = null
            var _attributeCriteriaComputedByMinProximity: Boolean? = null
            // renderingContent is filled only by the branch for index 70, which uses
            // RenderingContentSerializer.
            var _renderingContent: RenderingContent? = null
            var _enableReRanking: Boolean? = null
            // reRankingApplyFilter is the last local and matches the last descriptor element,
            // index 72.
            var _reRankingApplyFilter: ReRankingApplyFilter? = null

            // The loop runs until the decoder reports the end of the structure. For example, input
            // holding only query "shoes" and hitsPerPage 20 yields index 0, then 41, then
            // DECODE_DONE. That sets _query to "shoes" and _hitsPerPage to 20, and the other 71
            // locals remain null.
            while (true) {
                // The index is the descriptor position of the key just read. Each branch must
                // decode with the serializer for that same position. Any value that matches
                // neither DECODE_DONE nor a branch from 0 to 72 falls through to the else branch.
                // The else branch throws UnknownFieldException with that index and ends
                // deserialization.
                when (val index = decodeElementIndex(descriptor)) {
                    // DECODE_DONE is the only normal exit from the loop. Everything else either
                    // decodes an element and loops again or throws.
                    CompositeDecoder.DECODE_DONE -> break
                    // Index 0 is query, the first element added to the descriptor.
                    0 -> {
                        // The nullable element call takes the non-null serializer. An explicit
                        // null in the input yields null without invoking that serializer. The
                        // current value of the local is passed as the previous value. If a key
                        // appears twice, the call receives the earlier result, and whatever it
                        // returns replaces the local.
                        _query = decodeNullableSerializableElement(descriptor, 0, serializer<String>(), _query)
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        _similarQuery = decodeNullableSerializableElement(descriptor, 1, serializer<String>(), _similarQuery)
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        _filters = decodeNullableSerializableElement(descriptor, 2, serializer<String>(), _filters)
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        // This is the first lazys-backed branch. The entry at index 3 is cast
                        // unchecked to KSerializer<FacetFilters>, and the result is stored
                        // directly in the FacetFilters local. The same lazys[3] entry is used,
                        // cast to KSerializer<Any>, in childSerializers and serialize, so
                        // replacing it changes all three places at once.
                        _facetFilters = decodeNullableSerializableElement(descriptor, 3, lazys[3].value as KSerializer<FacetFilters>, _facetFilters)
                        bitMask0 = bitMask0 or 0x8
                    }
                    4 -> {
                        _optionalFilters = decodeNullableSerializableElement(descriptor, 4, lazys[4].value as KSerializer<OptionalFilters>, _optionalFilters)
                        bitMask0 = bitMask0 or 0x10
                    }
                    5 -> {
                        _numericFilters = decodeNullableSerializableElement(descriptor, 5, lazys[5].value as KSerializer<NumericFilters>, _numericFilters)
                        bitMask0 = bitMask0 or 0x20
                    }
                    6 -> {
                        _tagFilters = decodeNullableSerializableElement(descriptor, 6, lazys[6].value as KSerializer<TagFilters>, _tagFilters)
                        bitMask0 = bitMask0 or 0x40
                    }
                    7 -> {
                        // Boolean elements such as sumOrFiltersScores use serializer<Boolean>()
                        // here and in serialize. This agrees with the Boolean entry at position 7
                        // in childSerializers.
                        _sumOrFiltersScores = decodeNullableSerializableElement(descriptor, 7, serializer<Boolean>(), _sumOrFiltersScores)
                        bitMask0 = bitMask0 or 0x80
                    }
                    8 -> {
                        // List elements are not decoded with a built-in list serializer. Their
                        // serializer is whatever lazys holds at their index, cast to
                        // KSerializer<List<String>>.
                        _restrictSearchableAttributes = decodeNullableSerializableElement(descriptor, 8, lazys[8].value as KSerializer<List<String>>, _restrictSearchableAttributes)
                        bitMask0 = bitMask0 or 0x100
                    }
                    9 -> {
                        _facets = decodeNullableSerializableElement(descriptor, 9, lazys[9].value as KSerializer<List<String>>, _facets)
                        bitMask0 = bitMask0 or 0x200
                    }
                    10 -> {
                        _facetingAfterDistinct = decodeNullableSerializableElement(descriptor, 10, serializer<Boolean>(), _facetingAfterDistinct)
                        bitMask0 = bitMask0 or 0x400
                    }
                    11 -> {
                        _page = decodeNullableSerializableElement(descriptor, 11, serializer<Int>(), _page)
                        bitMask0 = bitMask0 or 0x800
                    }
                    12 -> {
                        _offset = decodeNullableSerializableElement(descriptor, 12, serializer<Int>(), _offset)
                        bitMask0 = bitMask0 or 0x1000
                    }
                    13 -> {
                        _length = decodeNullableSerializableElement(descriptor, 13, serializer<Int>(), _length)
                        bitMask0 = bitMask0 or 0x2000
                    }
                    14 -> {
                        _aroundLatLng = decodeNullableSerializableElement(descriptor, 14, serializer<String>(), _aroundLatLng)
                        bitMask0 = bitMask0 or 0x4000
                    }
                    15 -> {
                        _aroundLatLngViaIP = decodeNullableSerializableElement(descriptor, 15, serializer<Boolean>(), _aroundLatLngViaIP)
                        bitMask0 = bitMask0 or 0x8000
                    }
                    16 -> {
                        // aroundRadius, index 16, has a model type and is therefore decoded
                        // through lazys[16], unlike minimumAroundRadius at index 18, which is a
                        // plain Int.
                        _aroundRadius = decodeNullableSerializableElement(descriptor, 16, lazys[16].value as KSerializer<AroundRadius>, _aroundRadius)
                        bitMask0 = bitMask0 or 0x10000
                    }
                    17 -> {
                        _aroundPrecision = decodeNullableSerializableElement(descriptor, 17, lazys[17].value as KSerializer<AroundPrecision>, _aroundPrecision)
                        bitMask0 = bitMask0 or 0x20000
                    }
                    18 -> {
                        _minimumAroundRadius = decodeNullableSerializableElement(descriptor, 18, serializer<Int>(), _minimumAroundRadius)
                        bitMask0 = bitMask0 or 0x40000
                    }
                    19 -> {
                        _insideBoundingBox = decodeNullableSerializableElement(descriptor, 19, lazys[19].value as KSerializer<InsideBoundingBox>, _insideBoundingBox)
                        bitMask0 = bitMask0 or 0x80000
                    }
                    20 -> {
                        // The cast names the nested list type List<List<Double>>. Because generics
                        // are erased, nothing at this point checks that the lazys[20] entry really
                        // produces that shape.
                        _insidePolygon = decodeNullableSerializableElement(descriptor, 20, lazys[20].value as KSerializer<List<List<Double>>>, _insidePolygon)
                        bitMask0 = bitMask0 or 0x100000
                    }
                    21 -> {
                        _naturalLanguages = decodeNullableSerializableElement(descriptor, 21, lazys[21].value as KSerializer<List<String>>, _naturalLanguages)
                        bitMask0 = bitMask0 or 0x200000
                    }
                    22 -> {
                        _ruleContexts = decodeNullableSerializableElement(descriptor, 22, lazys[22].value as KSerializer<List<String>>, _ruleContexts)
                        bitMask0 = bitMask0 or 0x400000
                    }
                    23 -> {
                        _personalizationImpact = decodeNullableSerializableElement(descriptor, 23, serializer<Int>(), _personalizationImpact)
                        bitMask0 = bitMask0 or 0x800000
                    }
                    24 -> {
                        _userToken = decodeNullableSerializableElement(descriptor, 24, serializer<String>(), _userToken)
                        bitMask0 = bitMask0 or 0x1000000
                    }
                    25 -> {
                        _getRankingInfo = decodeNullableSerializableElement(descriptor, 25, serializer<Boolean>(), _getRankingInfo)
                        bitMask0 = bitMask0 or 0x2000000
                    }
                    26 -> {
                        _synonyms = decodeNullableSerializableElement(descriptor, 26, serializer<Boolean>(), _synonyms)
                        bitMask0 = bitMask0 or 0x4000000
                    }
                    27 -> {
                        _clickAnalytics = decodeNullableSerializableElement(descriptor, 27, serializer<Boolean>(), _clickAnalytics)
                        bitMask0 = bitMask0 or 0x8000000
                    }
                    28 -> {
                        _analytics = decodeNullableSerializableElement(descriptor, 28, serializer<Boolean>(), _analytics)
                        bitMask0 = bitMask0 or 0x10000000
                    }
                    29 -> {
                        _analyticsTags = decodeNullableSerializableElement(descriptor, 29, lazys[29].value as KSerializer<List<String>>, _analyticsTags)
                        bitMask0 = bitMask0 or 0x20000000
                    }
                    30 -> {
                        _percentileComputation = decodeNullableSerializableElement(descriptor, 30, serializer<Boolean>(), _percentileComputation)
                        bitMask0 = bitMask0 or 0x40000000
                    }
                    31 -> {
                        // Index 31, enableABTest, closes the first run of 32 elements. Decoding it
                        // works exactly like the other Boolean elements.
                        _enableABTest = decodeNullableSerializableElement(descriptor, 31, serializer<Boolean>(), _enableABTest)
                        bitMask0 = bitMask0 or 0x80000000.toInt()
                    }
                    32 -> {
                        // Index 32, attributesToRetrieve, follows the same lazys pattern for
                        // List<String> elements as index 8.
                        _attributesToRetrieve = decodeNullableSerializableElement(descriptor, 32, lazys[32].value as KSerializer<List<String>>, _attributesToRetrieve)
                        bitMask1 = bitMask1 or 0x1
                    }
                    33 -> {
                        _ranking = decodeNullableSerializableElement(descriptor, 33, lazys[33].value as KSerializer<List<String>>, _ranking)
                        bitMask1 = bitMask1 or 0x2
                    }
                    34 -> {
                        _relevancyStrictness = decodeNullableSerializableElement(descriptor, 34, serializer<Int>(), _relevancyStrictness)
                        bitMask1 = bitMask1 or 0x4
                    }
                    35 -> {
                        _attributesToHighlight = decodeNullableSerializableElement(descriptor, 35, lazys[35].value as KSerializer<List<String>>, _attributesToHighlight)
                        bitMask1 = bitMask1 or 0x8
                    }
                    36 -> {
                        _attributesToSnippet = decodeNullableSerializableElement(descriptor, 36, lazys[36].value as KSerializer<List<String>>, _attributesToSnippet)
                        bitMask1 = bitMask1 or 0x10
                    }
                    37 -> {
                        _highlightPreTag = decodeNullableSerializableElement(descriptor, 37, serializer<String>(), _highlightPreTag)
                        bitMask1 = bitMask1 or 0x20
                    }
                    38 -> {
                        _highlightPostTag = decodeNullableSerializableElement(descriptor, 38, serializer<String>(), _highlightPostTag)
                        bitMask1 = bitMask1 or 0x40
                    }
                    39 -> {
                        _snippetEllipsisText = decodeNullableSerializableElement(descriptor, 39, serializer<String>(), _snippetEllipsisText)
                        bitMask1 = bitMask1 or 0x80
                    }
                    40 -> {
                        _restrictHighlightAndSnippetArrays = decodeNullableSerializableElement(descriptor, 40, serializer<Boolean>(), _restrictHighlightAndSnippetArrays)
                        bitMask1 = bitMask1 or 0x100
                    }
                    41 -> {
                        _hitsPerPage = decodeNullableSerializableElement(descriptor, 41, serializer<Int>(), _hitsPerPage)
                        bitMask1 = bitMask1 or 0x200
                    }
                    42 -> {
                        _minWordSizefor1Typo = decodeNullableSerializableElement(descriptor, 42, serializer<Int>(), _minWordSizefor1Typo)
                        bitMask1 = bitMask1 or 0x400
                    }
                    43 -> {
                        _minWordSizefor2Typos = decodeNullableSerializableElement(descriptor, 43, serializer<Int>(), _minWordSizefor2Typos)
                        bitMask1 = bitMask1 or 0x800
                    }
                    44 -> {
                        _typoTolerance = decodeNullableSerializableElement(descriptor, 44, lazys[44].value as KSerializer<TypoTolerance>, _typoTolerance)
                        bitMask1 = bitMask1 or 0x1000
                    }
                    45 -> {
                        _allowTyposOnNumericTokens = decodeNullableSerializableElement(descriptor, 45, serializer<Boolean>(), _allowTyposOnNumericTokens)
                        bitMask1 = bitMask1 or 0x2000
                    }
                    46 -> {
                        _disableTypoToleranceOnAttributes = decodeNullableSerializableElement(descriptor, 46, lazys[46].value as KSerializer<List<String>>, _disableTypoToleranceOnAttributes)
                        bitMask1 = bitMask1 or 0x4000
                    }
                    47 -> {
                        // ignorePlurals uses lazys[47] cast to KSerializer<IgnorePlurals>, so its
                        // serializer decides how its input value is mapped to the IgnorePlurals
                        // type.
                        _ignorePlurals = decodeNullableSerializableElement(descriptor, 47, lazys[47].value as KSerializer<IgnorePlurals>, _ignorePlurals)
                        bitMask1 = bitMask1 or 0x8000
                    }
                    48 -> {
                        _removeStopWords = decodeNullableSerializableElement(descriptor, 48, lazys[48].value as KSerializer<RemoveStopWords>, _removeStopWords)
                        bitMask1 = bitMask1 or 0x10000
                    }
                    49 -> {
                        _queryLanguages = decodeNullableSerializableElement(descriptor, 49, lazys[49].value as KSerializer<List<String>>, _queryLanguages)
                        bitMask1 = bitMask1 or 0x20000
                    }
                    50 -> {
                        _decompoundQuery = decodeNullableSerializableElement(descriptor, 50, serializer<Boolean>(), _decompoundQuery)
                        bitMask1 = bitMask1 or 0x40000
                    }
                    51 -> {
                        _enableRules = decodeNullableSerializableElement(descriptor, 51, serializer<Boolean>(), _enableRules)
                        bitMask1 = bitMask1 or 0x80000
                    }
                    52 -> {
                        _enablePersonalization = decodeNullableSerializableElement(descriptor, 52, serializer<Boolean>(), _enablePersonalization)
                        bitMask1 = bitMask1 or 0x100000
                    }
                    53 -> {
                        _queryType = decodeNullableSerializableElement(descriptor, 53, lazys[53].value as KSerializer<QueryType>, _queryType)
                        bitMask1 = bitMask1 or 0x200000
                    }
                    54 -> {
                        _removeWordsIfNoResults = decodeNullableSerializableElement(descriptor, 54, lazys[54].value as KSerializer<RemoveWordsIfNoResults>, _removeWordsIfNoResults)
                        bitMask1 = bitMask1 or 0x400000
                    }
                    55 -> {
                        _mode = decodeNullableSerializableElement(descriptor, 55, lazys[55].value as KSerializer<Mode>, _mode)
                        bitMask1 = bitMask1 or 0x800000
                    }
                    56 -> {
                        // SemanticSearchSerializer is passed directly, with no cast, because it is
                        // named here instead of being looked up in lazys. It must stay the
                        // serializer used at index 56 in the other two methods.
                        _semanticSearch = decodeNullableSerializableElement(descriptor, 56, SemanticSearchSerializer, _semanticSearch)
                        bitMask1 = bitMask1 or 0x1000000
                    }
                    57 -> {
                        _advancedSyntax = decodeNullableSerializableElement(descriptor, 57, serializer<Boolean>(), _advancedSyntax)
                        bitMask1 = bitMask1 or 0x2000000
                    }
                    58 -> {
                        _optionalWords = decodeNullableSerializableElement(descriptor, 58, lazys[58].value as KSerializer<OptionalWords>, _optionalWords)
                        bitMask1 = bitMask1 or 0x4000000
                    }
                    59 -> {
                        _disableExactOnAttributes = decodeNullableSerializableElement(descriptor, 59, lazys[59].value as KSerializer<List<String>>, _disableExactOnAttributes)
                        bitMask1 = bitMask1 or 0x8000000
                    }
                    60 -> {
                        _exactOnSingleWordQuery = decodeNullableSerializableElement(descriptor, 60, lazys[60].value as KSerializer<ExactOnSingleWordQuery>, _exactOnSingleWordQuery)
                        bitMask1 = bitMask1 or 0x10000000
                    }
                    61 -> {
                        _alternativesAsExact = decodeNullableSerializableElement(descriptor, 61, lazys[61].value as KSerializer<List<String>>, _alternativesAsExact)
                        bitMask1 = bitMask1 or 0x20000000
                    }
                    62 -> {
                        _advancedSyntaxFeatures = decodeNullableSerializableElement(descriptor, 62, lazys[62].value as KSerializer<List<String>>, _advancedSyntaxFeatures)
                        bitMask1 = bitMask1 or 0x40000000
                    }
                    63 -> {
                        // Index 63, distinct, is decoded through lazys[63] into the Distinct model
                        // type.
                        _distinct = decodeNullableSerializableElement(descriptor, 63, lazys[63].value as KSerializer<Distinct>, _distinct)
                        bitMask1 = bitMask1 or 0x80000000.toInt()
                    }
                    64 -> {
                        // Index 64, replaceSynonymsInHighlight, begins the last run of nine
                        // elements, 64 to 72. They are decoded the same way as the earlier ones.
                        _replaceSynonymsInHighlight = decodeNullableSerializableElement(descriptor, 64, serializer<Boolean>(), _replaceSynonymsInHighlight)
                        bitMask2 = bitMask2 or 0x1
                    }
                    65 -> {
                        _minProximity = decodeNullableSerializableElement(descriptor, 65, serializer<Int>(), _minProximity)
                        bitMask2 = bitMask2 or 0x2
                    }
                    66 -> {
                        _responseFields = decodeNullableSerializableElement(descriptor, 66, lazys[66].value as KSerializer<List<String>>, _responseFields)
                        bitMask2 = bitMask2 or 0x4
                    }
                    67 -> {
                        _maxValuesPerFacet = decodeNullableSerializableElement(descriptor, 67, serializer<Int>(), _maxValuesPerFacet)
                        bitMask2 = bitMask2 or 0x8
                    }
                    68 -> {
                        _sortFacetValuesBy = decodeNullableSerializableElement(descriptor, 68, serializer<String>(), _sortFacetValuesBy)
                        bitMask2 = bitMask2 or 0x10
                    }
                    69 -> {
                        _attributeCriteriaComputedByMinProximity = decodeNullableSerializableElement(descriptor, 69, serializer<Boolean>(), _attributeCriteriaComputedByMinProximity)
                        bitMask2 = bitMask2 or 0x20
                    }
                    70 -> {
                        // RenderingContentSerializer is passed directly for index 70, just as
                        // SemanticSearchSerializer is for index 56.
                        _renderingContent = decodeNullableSerializableElement(descriptor, 70, RenderingContentSerializer, _renderingContent)
                        bitMask2 = bitMask2 or 0x40
                    }
                    71 -> {
                        _enableReRanking = decodeNullableSerializableElement(descriptor, 71, serializer<Boolean>(), _enableReRanking)
                        bitMask2 = bitMask2 or 0x80
                    }
                    72 -> {
                        // This is the last valid index, 72. A new element would need its own
                        // branch here with index 73, matching its descriptor position.
                        _reRankingApplyFilter = decodeNullableSerializableElement(descriptor, 72, lazys[72].value as KSerializer<ReRankingApplyFilter>, _reRankingApplyFilter)
                        bitMask2 = bitMask2 or 0x100
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // The structure is closed only after DECODE_DONE. This gives the decoder its chance to
            // finish reading the structure before the object is built. An exception thrown inside
            // the loop skips this call and the constructor call.
            endStructure(descriptor)
            // Every property is passed by name from its local. An element that was absent or
            // explicitly null becomes a null property. In the earlier example, only query and
            // hitsPerPage are non-null in the result.
            SearchParamsObject(
                query = _query,
                similarQuery = _similarQuery,
                filters = _filters,
                facetFilters = _facetFilters,
                optionalFilters = _optionalFilters,
                numericFilters = _numericFilters,
                tagFilters = _tagFilters,
                sumOrFiltersScores = _sumOrFiltersScores,
                restrictSearchableAttributes = _restrictSearchableAttributes,
                facets = _facets,
                facetingAfterDistinct = _facetingAfterDistinct,
                page = _page,
                offset = _offset,
                length = _length,
                aroundLatLng = _aroundLatLng,
                aroundLatLngViaIP = _aroundLatLngViaIP,
                aroundRadius = _aroundRadius,
                aroundPrecision = _aroundPrecision,
                minimumAroundRadius = _minimumAroundRadius,
                insideBoundingBox = _insideBoundingBox,
                insidePolygon = _insidePolygon,
                naturalLanguages = _naturalLanguages,
                ruleContexts = _ruleContexts,
                personalizationImpact = _personalizationImpact,
                userToken = _userToken,
                getRankingInfo = _getRankingInfo,
                synonyms = _synonyms,
                clickAnalytics = _clickAnalytics,
                analytics = _analytics,
                analyticsTags = _analyticsTags,
                percentileComputation = _percentileComputation,
                enableABTest = _enableABTest,
                attributesToRetrieve = _attributesToRetrieve,
                ranking = _ranking,
                relevancyStrictness = _relevancyStrictness,
                attributesToHighlight = _attributesToHighlight,
                attributesToSnippet = _attributesToSnippet,
                highlightPreTag = _highlightPreTag,
                highlightPostTag = _highlightPostTag,
                snippetEllipsisText = _snippetEllipsisText,
                restrictHighlightAndSnippetArrays = _restrictHighlightAndSnippetArrays,
                hitsPerPage = _hitsPerPage,
                minWordSizefor1Typo = _minWordSizefor1Typo,
                minWordSizefor2Typos = _minWordSizefor2Typos,
                typoTolerance = _typoTolerance,
                allowTyposOnNumericTokens = _allowTyposOnNumericTokens,
                disableTypoToleranceOnAttributes = _disableTypoToleranceOnAttributes,
                ignorePlurals = _ignorePlurals,
                removeStopWords = _removeStopWords,
                queryLanguages = _queryLanguages,
                decompoundQuery = _decompoundQuery,
                enableRules = _enableRules,
                enablePersonalization = _enablePersonalization,
                queryType = _queryType,
                removeWordsIfNoResults = _removeWordsIfNoResults,
                mode = _mode,
                semanticSearch = _semanticSearch,
                advancedSyntax = _advancedSyntax,
                optionalWords = _optionalWords,
                disableExactOnAttributes = _disableExactOnAttributes,
                exactOnSingleWordQuery = _exactOnSingleWordQuery,
                alternativesAsExact = _alternativesAsExact,
                advancedSyntaxFeatures = _advancedSyntaxFeatures,
                distinct = _distinct,
                replaceSynonymsInHighlight = _replaceSynonymsInHighlight,
                minProximity = _minProximity,
                responseFields = _responseFields,
                maxValuesPerFacet = _maxValuesPerFacet,
                sortFacetValuesBy = _sortFacetValuesBy,
                attributeCriteriaComputedByMinProximity = _attributeCriteriaComputedByMinProximity,
                renderingContent = _renderingContent,
                enableReRanking = _enableReRanking,
                reRankingApplyFilter = _reRankingApplyFilter,
            )
        }
    }

    /**
     * Writes the value's properties as elements in index order, 0 to 72. Each property is written
     * only when shouldEncodeElementDefault(descriptor) is true or the property is non-null. Each
     * call uses the same serializer as the matching branch in deserialize, so output produced here
     * can be read back by deserialize.
     */
    override fun serialize(encoder: Encoder, value: SearchParamsObject) {
        // Copies the descriptor into a local so that every element call below uses the same object
        // that was passed to beginStructure.
        val descriptor = descriptor
        // Opens the structure for writing. It must be closed by the endStructure call after the
        // last element.
        val composite = encoder.beginStructure(descriptor)
        // Reads the same lazys array as deserialize and childSerializers. Only elements that
        // actually get written force their entry's .value.
        val lazys = SearchParamsObject.childSerializers
        // Inside with, the shouldEncodeElementDefault and encode calls go to composite rather than
        // to the outer encoder.
        with(composite) {
            // The element is skipped when both tests fail. For example, a value whose only
            // non-null properties are query and hitsPerPage writes elements 0 and 41, unless
            // shouldEncodeElementDefault(descriptor) returns true. Since deserialize leaves absent
            // elements as null, a skipped element reads back as null.
            if (shouldEncodeElementDefault(descriptor) || value.query != null) {
                // The nullable element call accepts a null value. When the guard passes only
                // because shouldEncodeElementDefault(descriptor) is true, a null property is
                // written as an explicit null rather than left out.
                encodeNullableSerializableElement(descriptor, 0, serializer<String>(), value.query)
            }
            if (shouldEncodeElementDefault(descriptor) || value.similarQuery != null) {
                encodeNullableSerializableElement(descriptor, 1, serializer<String>(), value.similarQuery)
            }
            if (shouldEncodeElementDefault(descriptor) || value.filters != null) {
                encodeNullableSerializableElement(descriptor, 2, serializer<String>(), value.filters)
            }
            if (shouldEncodeElementDefault(descriptor) || value.facetFilters != null) {
                // The lazys entry is cast to KSerializer<Any> so that it accepts the FacetFilters
                // value without a typed reference. The cast is unchecked, so a mismatched entry
                // fails only inside the encoding call.
                encodeNullableSerializableElement(descriptor, 3, lazys[3].value as KSerializer<Any>, value.facetFilters)
            }
            if (shouldEncodeElementDefault(descriptor) || value.optionalFilters != null) {
                encodeNullableSerializableElement(descriptor, 4, lazys[4].value as KSerializer<Any>, value.optionalFilters)
            }
            if (shouldEncodeElementDefault(descriptor) || value.numericFilters != null) {
                encodeNullableSerializableElement(descriptor, 5, lazys[5].value as KSerializer<Any>, value.numericFilters)
            }
            if (shouldEncodeElementDefault(descriptor) || value.tagFilters != null) {
                encodeNullableSerializableElement(descriptor, 6, lazys[6].value as KSerializer<Any>, value.tagFilters)
            }
            if (shouldEncodeElementDefault(descriptor) || value.sumOrFiltersScores != null) {
                encodeNullableSerializableElement(descriptor, 7, serializer<Boolean>(), value.sumOrFiltersScores)
            }
            if (shouldEncodeElementDefault(descriptor) || value.restrictSearchableAttributes != null) {
                encodeNullableSerializableElement(descriptor, 8, lazys[8].value as KSerializer<Any>, value.restrictSearchableAttributes)
            }
            if (shouldEncodeElementDefault(descriptor) || value.facets != null) {
                encodeNullableSerializableElement(descriptor, 9, lazys[9].value as KSerializer<Any>, value.facets)
            }
            if (shouldEncodeElementDefault(descriptor) || value.facetingAfterDistinct != null) {
                encodeNullableSerializableElement(descriptor, 10, serializer<Boolean>(), value.facetingAfterDistinct)
            }
            if (shouldEncodeElementDefault(descriptor) || value.page != null) {
                // page, index 11, is a plain Int and is written with serializer<Int>(), matching
                // entry 11 of childSerializers.
                encodeNullableSerializableElement(descriptor, 11, serializer<Int>(), value.page)
            }
            if (shouldEncodeElementDefault(descriptor) || value.offset != null) {
                encodeNullableSerializableElement(descriptor, 12, serializer<Int>(), value.offset)
            }
            if (shouldEncodeElementDefault(descriptor) || value.length != null) {
                encodeNullableSerializableElement(descriptor, 13, serializer<Int>(), value.length)
            }
            if (shouldEncodeElementDefault(descriptor) || value.aroundLatLng != null) {
                encodeNullableSerializableElement(descriptor, 14, serializer<String>(), value.aroundLatLng)
            }
            if (shouldEncodeElementDefault(descriptor) || value.aroundLatLngViaIP != null) {
                encodeNullableSerializableElement(descriptor, 15, serializer<Boolean>(), value.aroundLatLngViaIP)
            }
            if (shouldEncodeElementDefault(descriptor) || value.aroundRadius != null) {
                encodeNullableSerializableElement(descriptor, 16, lazys[16].value as KSerializer<Any>, value.aroundRadius)
            }
            if (shouldEncodeElementDefault(descriptor) || value.aroundPrecision != null) {
                encodeNullableSerializableElement(descriptor, 17, lazys[17].value as KSerializer<Any>, value.aroundPrecision)
            }
            if (shouldEncodeElementDefault(descriptor) || value.minimumAroundRadius != null) {
                encodeNullableSerializableElement(descriptor, 18, serializer<Int>(), value.minimumAroundRadius)
            }
            if (shouldEncodeElementDefault(descriptor) || value.insideBoundingBox != null) {
                encodeNullableSerializableElement(descriptor, 19, lazys[19].value as KSerializer<Any>, value.insideBoundingBox)
            }
            if (shouldEncodeElementDefault(descriptor) || value.insidePolygon != null) {
                // insidePolygon is written through lazys[20], the same entry that deserialize
                // casts to a nested list of Double.
                encodeNullableSerializableElement(descriptor, 20, lazys[20].value as KSerializer<Any>, value.insidePolygon)
            }
            if (shouldEncodeElementDefault(descriptor) || value.naturalLanguages != null) {
                encodeNullableSerializableElement(descriptor, 21, lazys[21].value as KSerializer<Any>, value.naturalLanguages)
            }
            if (shouldEncodeElementDefault(descriptor) || value.ruleContexts != null) {
                encodeNullableSerializableElement(descriptor, 22, lazys[22].value as KSerializer<Any>, value.ruleContexts)
            }
            if (shouldEncodeElementDefault(descriptor) || value.personalizationImpact != null) {
                encodeNullableSerializableElement(descriptor, 23, serializer<Int>(), value.personalizationImpact)
            }
            if (shouldEncodeElementDefault(descriptor) || value.userToken != null) {
                encodeNullableSerializableElement(descriptor, 24, serializer<String>(), value.userToken)
            }
            if (shouldEncodeElementDefault(descriptor) || value.getRankingInfo != null) {
                encodeNullableSerializableElement(descriptor, 25, serializer<Boolean>(), value.getRankingInfo)
            }
            if (shouldEncodeElementDefault(descriptor) || value.synonyms != null) {
                encodeNullableSerializableElement(descriptor, 26, serializer<Boolean>(), value.synonyms)
            }
            if (shouldEncodeElementDefault(descriptor) || value.clickAnalytics != null) {
                encodeNullableSerializableElement(descriptor, 27, serializer<Boolean>(), value.clickAnalytics)
            }
            if (shouldEncodeElementDefault(descriptor) || value.analytics != null) {
                encodeNullableSerializableElement(descriptor, 28, serializer<Boolean>(), value.analytics)
            }
            if (shouldEncodeElementDefault(descriptor) || value.analyticsTags != null) {
                encodeNullableSerializableElement(descriptor, 29, lazys[29].value as KSerializer<Any>, value.analyticsTags)
            }
            if (shouldEncodeElementDefault(descriptor) || value.percentileComputation != null) {
                encodeNullableSerializableElement(descriptor, 30, serializer<Boolean>(), value.percentileComputation)
            }
            if (shouldEncodeElementDefault(descriptor) || value.enableABTest != null) {
                // Index 31, enableABTest, uses serializer<Boolean>(), just as its decoding branch
                // does.
                encodeNullableSerializableElement(descriptor, 31, serializer<Boolean>(), value.enableABTest)
            }
            if (shouldEncodeElementDefault(descriptor) || value.attributesToRetrieve != null) {
                encodeNullableSerializableElement(descriptor, 32, lazys[32].value as KSerializer<Any>, value.attributesToRetrieve)
            }
            if (shouldEncodeElementDefault(descriptor) || value.ranking != null) {
                encodeNullableSerializableElement(descriptor, 33, lazys[33].value as KSerializer<Any>, value.ranking)
            }
            if (shouldEncodeElementDefault(descriptor) || value.relevancyStrictness != null) {
                encodeNullableSerializableElement(descriptor, 34, serializer<Int>(), value.relevancyStrictness)
            }
            if (shouldEncodeElementDefault(descriptor) || value.attributesToHighlight != null) {
                encodeNullableSerializableElement(descriptor, 35, lazys[35].value as KSerializer<Any>, value.attributesToHighlight)
            }
            if (shouldEncodeElementDefault(descriptor) || value.attributesToSnippet != null) {
                encodeNullableSerializableElement(descriptor, 36, lazys[36].value as KSerializer<Any>, value.attributesToSnippet)
            }
            if (shouldEncodeElementDefault(descriptor) || value.highlightPreTag != null) {
                encodeNullableSerializableElement(descriptor, 37, serializer<String>(), value.highlightPreTag)
            }
            if (shouldEncodeElementDefault(descriptor) || value.highlightPostTag != null) {
                encodeNullableSerializableElement(descriptor, 38, serializer<String>(), value.highlightPostTag)
            }
            if (shouldEncodeElementDefault(descriptor) || value.snippetEllipsisText != null) {
                encodeNullableSerializableElement(descriptor, 39, serializer<String>(), value.snippetEllipsisText)
            }
            if (shouldEncodeElementDefault(descriptor) || value.restrictHighlightAndSnippetArrays != null) {
                encodeNullableSerializableElement(descriptor, 40, serializer<Boolean>(), value.restrictHighlightAndSnippetArrays)
            }
            if (shouldEncodeElementDefault(descriptor) || value.hitsPerPage != null) {
                // hitsPerPage is index 41, the element that the descriptor example traces from its
                // position in the addElement list.
                encodeNullableSerializableElement(descriptor, 41, serializer<Int>(), value.hitsPerPage)
            }
            if (shouldEncodeElementDefault(descriptor) || value.minWordSizefor1Typo != null) {
                encodeNullableSerializableElement(descriptor, 42, serializer<Int>(), value.minWordSizefor1Typo)
            }
            if (shouldEncodeElementDefault(descriptor) || value.minWordSizefor2Typos != null) {
                encodeNullableSerializableElement(descriptor, 43, serializer<Int>(), value.minWordSizefor2Typos)
            }
            if (shouldEncodeElementDefault(descriptor) || value.typoTolerance != null) {
                encodeNullableSerializableElement(descriptor, 44, lazys[44].value as KSerializer<Any>, value.typoTolerance)
            }
            if (shouldEncodeElementDefault(descriptor) || value.allowTyposOnNumericTokens != null) {
                encodeNullableSerializableElement(descriptor, 45, serializer<Boolean>(), value.allowTyposOnNumericTokens)
            }
            if (shouldEncodeElementDefault(descriptor) || value.disableTypoToleranceOnAttributes != null) {
                encodeNullableSerializableElement(descriptor, 46, lazys[46].value as KSerializer<Any>, value.disableTypoToleranceOnAttributes)
            }
            if (shouldEncodeElementDefault(descriptor) || value.ignorePlurals != null) {
                encodeNullableSerializableElement(descriptor, 47, lazys[47].value as KSerializer<Any>, value.ignorePlurals)
            }
            if (shouldEncodeElementDefault(descriptor) || value.removeStopWords != null) {
                encodeNullableSerializableElement(descriptor, 48, lazys[48].value as KSerializer<Any>, value.removeStopWords)
            }
            if (shouldEncodeElementDefault(descriptor) || value.queryLanguages != null) {
                encodeNullableSerializableElement(descriptor, 49, lazys[49].value as KSerializer<Any>, value.queryLanguages)
            }
            if (shouldEncodeElementDefault(descriptor) || value.decompoundQuery != null) {
                encodeNullableSerializableElement(descriptor, 50, serializer<Boolean>(), value.decompoundQuery)
            }
            if (shouldEncodeElementDefault(descriptor) || value.enableRules != null) {
                encodeNullableSerializableElement(descriptor, 51, serializer<Boolean>(), value.enableRules)
            }
            if (shouldEncodeElementDefault(descriptor) || value.enablePersonalization != null) {
                encodeNullableSerializableElement(descriptor, 52, serializer<Boolean>(), value.enablePersonalization)
            }
            if (shouldEncodeElementDefault(descriptor) || value.queryType != null) {
                encodeNullableSerializableElement(descriptor, 53, lazys[53].value as KSerializer<Any>, value.queryType)
            }
            if (shouldEncodeElementDefault(descriptor) || value.removeWordsIfNoResults != null) {
                encodeNullableSerializableElement(descriptor, 54, lazys[54].value as KSerializer<Any>, value.removeWordsIfNoResults)
            }
            if (shouldEncodeElementDefault(descriptor) || value.mode != null) {
                encodeNullableSerializableElement(descriptor, 55, lazys[55].value as KSerializer<Any>, value.mode)
            }
            if (shouldEncodeElementDefault(descriptor) || value.semanticSearch != null) {
                // SemanticSearchSerializer is used directly at index 56, consistent with
                // childSerializers and deserialize.
                encodeNullableSerializableElement(descriptor, 56, SemanticSearchSerializer, value.semanticSearch)
            }
            if (shouldEncodeElementDefault(descriptor) || value.advancedSyntax != null) {
                encodeNullableSerializableElement(descriptor, 57, serializer<Boolean>(), value.advancedSyntax)
            }
            if (shouldEncodeElementDefault(descriptor) || value.optionalWords != null) {
                encodeNullableSerializableElement(descriptor, 58, lazys[58].value as KSerializer<Any>, value.optionalWords)
            }
            if (shouldEncodeElementDefault(descriptor) || value.disableExactOnAttributes != null) {
                encodeNullableSerializableElement(descriptor, 59, lazys[59].value as KSerializer<Any>, value.disableExactOnAttributes)
            }
            if (shouldEncodeElementDefault(descriptor) || value.exactOnSingleWordQuery != null) {
                encodeNullableSerializableElement(descriptor, 60, lazys[60].value as KSerializer<Any>, value.exactOnSingleWordQuery)
            }
            if (shouldEncodeElementDefault(descriptor) || value.alternativesAsExact != null) {
                encodeNullableSerializableElement(descriptor, 61, lazys[61].value as KSerializer<Any>, value.alternativesAsExact)
            }
            if (shouldEncodeElementDefault(descriptor) || value.advancedSyntaxFeatures != null) {
                encodeNullableSerializableElement(descriptor, 62, lazys[62].value as KSerializer<Any>, value.advancedSyntaxFeatures)
            }
            if (shouldEncodeElementDefault(descriptor) || value.distinct != null) {
                encodeNullableSerializableElement(descriptor, 63, lazys[63].value as KSerializer<Any>, value.distinct)
            }
            if (shouldEncodeElementDefault(descriptor) || value.replaceSynonymsInHighlight != null) {
                encodeNullableSerializableElement(descriptor, 64, serializer<Boolean>(), value.replaceSynonymsInHighlight)
            }
            if (shouldEncodeElementDefault(descriptor) || value.minProximity != null) {
                encodeNullableSerializableElement(descriptor, 65, serializer<Int>(), value.minProximity)
            }
            if (shouldEncodeElementDefault(descriptor) || value.responseFields != null) {
                encodeNullableSerializableElement(descriptor, 66, lazys[66].value as KSerializer<Any>, value.responseFields)
            }
            if (shouldEncodeElementDefault(descriptor) || value.maxValuesPerFacet != null) {
                encodeNullableSerializableElement(descriptor, 67, serializer<Int>(), value.maxValuesPerFacet)
            }
            if (shouldEncodeElementDefault(descriptor) || value.sortFacetValuesBy != null) {
                encodeNullableSerializableElement(descriptor, 68, serializer<String>(), value.sortFacetValuesBy)
            }
            if (shouldEncodeElementDefault(descriptor) || value.attributeCriteriaComputedByMinProximity != null) {
                encodeNullableSerializableElement(descriptor, 69, serializer<Boolean>(), value.attributeCriteriaComputedByMinProximity)
            }
            if (shouldEncodeElementDefault(descriptor) || value.renderingContent != null) {
                // RenderingContentSerializer is used directly at index 70, consistent with
                // childSerializers and deserialize.
                encodeNullableSerializableElement(descriptor, 70, RenderingContentSerializer, value.renderingContent)
            }
            if (shouldEncodeElementDefault(descriptor) || value.enableReRanking != null) {
                encodeNullableSerializableElement(descriptor, 71, serializer<Boolean>(), value.enableReRanking)
            }
            if (shouldEncodeElementDefault(descriptor) || value.reRankingApplyFilter != null) {
                // This is the last element, index 72. Its output goes through lazys[72], the same
                // entry its decoding branch uses.
                encodeNullableSerializableElement(descriptor, 72, lazys[72].value as KSerializer<Any>, value.reRankingApplyFilter)
            }
            // Closes the structure that beginStructure opened. It runs after all 73 checks,
            // whether or not any element was written. A value with every property null therefore
            // produces an empty structure, as long as shouldEncodeElementDefault(descriptor) is
            // false.
            endStructure(descriptor)
        }
    }
}
