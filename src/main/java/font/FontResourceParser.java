/*
 * Reads a font-family XML resource into one of two results: a FontFamilyFiles listing each child
 * font element, or a ProviderFontResult describing a font-provider request with its certificates.
 * parse moves to the root start tag, reads the family attributes, and chooses the provider form
 * only when authority, package and query are all present. loadCertificates turns a string-array
 * resource of Base64 text into byte arrays, and skipElement lets both branches step over children
 * they do not use.
 */
package font;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import attrs.StyleableAttrs;
import provider.FontProviderRequest;
import resutil.TypedArrayHelper;

public final class FontResourceParser {
    public interface FontParseResult {
    }

    public static final class FontFile {
        public final String fileName;
        public int weight;
        public boolean italic;
        public String variationSettings;
        public int ttcIndex;
        public int resourceId;
        public FontFile(String fileName, int weight, boolean italic, String variationSettings, int ttcIndex, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }
    public static final class FontFamilyFiles implements FontParseResult {
        public final FontFile[] fonts;
        public FontFamilyFiles(FontFile[] fonts) { this.fonts = fonts; }
    }
    public static final class ProviderFontResult implements FontParseResult {
        public final FontProviderRequest request;
        public final int style;
        public final int weight;
        public final String variationSettings;
        public ProviderFontResult(FontProviderRequest request, int style, int weight, String variationSettings) {
            this.request = request;
            this.style = style;
            this.weight = weight;
            this.variationSettings = variationSettings;
        }
    }

    public static FontParseResult parse(XmlResourceParser xmlResourceParser, Resources resources) throws XmlPullParserException, IOException {
        int next;
        // Advance to the first start tag or the end of the document
        do {
            next = xmlResourceParser.next();
        } while (next != 2 && next != 1);
        // Reaching END_DOCUMENT (1) before any START_TAG (2) leads to the XmlPullParserException
        // at the end.
        if (next == 2) {
            // require throws XmlPullParserException when the root element is not font-family.
            xmlResourceParser.require(2, null, "font-family");
            if (xmlResourceParser.getName().equals("font-family")) {
                TypedArray familyAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.fontFamily);
                String providerAuthority = familyAttributes.getString(0);
                String providerPackage = familyAttributes.getString(4);
                String providerQuery = familyAttributes.getString(5);
                int certificatesResId = familyAttributes.getResourceId(1, 0);
                // When absent, style defaults to 1 and weight to 500; both are used only in the
                // provider result.
                int style = familyAttributes.getInteger(2, 1);
                int weight = familyAttributes.getInteger(3, 500);
                String variationSettings = familyAttributes.getString(6);
                familyAttributes.recycle();
                // If any of the three provider strings is missing, the children are read as local
                // font files instead.
                if (providerAuthority == null || providerPackage == null || providerQuery == null) {
                    ArrayList fonts = new ArrayList();
                    // Event 3 is END_TAG, so this loop stops at the closing font-family tag; only
                    // start tags are handled, and non-font child elements are skipped whole.
                    while (xmlResourceParser.next() != 3) {
                        if (xmlResourceParser.getEventType() == 2) {
                            if (xmlResourceParser.getName().equals("font")) {
                                TypedArray fontAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.fontFamilyFont);
                                // Each font attribute is read from a preferred index when present,
                                // else from a fallback: weight 8 or 1, italic 6 or 2, ttc index 9
                                // or 3, variation settings 7 or 4, file 5 or 0.
                                int weightIndex = fontAttributes.hasValue(8) ? 8 : 1;
                                int fontWeight = fontAttributes.getInt(weightIndex, 400);
                                int italicIndex = fontAttributes.hasValue(6) ? 6 : 2;
                                // Italic is true only when the value equals 1; missing values give
                                // weight 400, ttc index 0 and resource id 0.
                                boolean italic = 1 == fontAttributes.getInt(italicIndex, 0);
                                int ttcIndexAttribute = fontAttributes.hasValue(9) ? 9 : 3;
                                int variationIndex = fontAttributes.hasValue(7) ? 7 : 4;
                                String fontVariationSettings = fontAttributes.getString(variationIndex);
                                int ttcIndex = fontAttributes.getInt(ttcIndexAttribute, 0);
                                int fileIndex = fontAttributes.hasValue(5) ? 5 : 0;
                                int fontResourceId = fontAttributes.getResourceId(fileIndex, 0);
                                String fileName = fontAttributes.getString(fileIndex);
                                fontAttributes.recycle();
                                // Nested children of a font element are skipped, so the parser
                                // ends on the font's own end tag.
                                while (xmlResourceParser.next() != 3) {
                                    skipElement(xmlResourceParser);
                                }
                                fonts.add(new FontFile(fileName, fontWeight, italic, fontVariationSettings, ttcIndex, fontResourceId));
                            } else {
                                skipElement(xmlResourceParser);
                            }
                        }
                    }
                    // A family with no font children yields null rather than an empty result.
                    if (fonts.isEmpty()) {
                        return null;
                    }
                    return new FontFamilyFiles((FontFile[]) fonts.toArray(new FontFile[fonts.size()]));
                }
                // Provider families ignore their children, which are skipped up to the family end
                // tag.
                while (xmlResourceParser.next() != 3) {
                    skipElement(xmlResourceParser);
                }
                return new ProviderFontResult(new FontProviderRequest(providerAuthority, providerPackage, providerQuery, loadCertificates(resources, certificatesResId)), style, weight, variationSettings);
            }
            skipElement(xmlResourceParser);
            return null;
        }
        throw new XmlPullParserException("No start tag found");
    }

    /**
     * Returns a list of certificate sets, each a list of decoded byte arrays; resId 0 or an empty
     * array gives an empty list.
     */
    public static List<List<byte[]>> loadCertificates(Resources resources, int resId) {
        if (resId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(resId);
        ArrayList certificateSets = null;
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            certificateSets = new ArrayList();
            int type;
            // From API 21 the element type comes from TypedArrayHelper; before that it is read
            // from the value at index 0.
            if (Build.VERSION.SDK_INT >= 21) {
                type = TypedArrayHelper.getType(typedArray);
            } else {
                TypedValue typedValue = new TypedValue();
                typedArray.getValue(0, typedValue);
                type = typedValue.type;
            }
            int index = 0;
            // A reference type means an array of string arrays, otherwise a single string array
            if (type == 1) {
                while (index < typedArray.length()) {
                    // Items with resource id 0 are skipped, so the result can hold fewer sets than
                    // the array has items.
                    int resourceId = typedArray.getResourceId(index, 0);
                    if (resourceId != 0) {
                        String[] stringArray = resources.getStringArray(resourceId);
                        ArrayList certificates = new ArrayList();
                        for (String encoded : stringArray) {
                            // Flag 0 is Base64 DEFAULT; for example, two references to string
                            // arrays of three strings each give two lists of three byte arrays.
                            certificates.add(Base64.decode(encoded, 0));
                        }
                        certificateSets.add(certificates);
                    }
                    index++;
                }
            } else {
                // Here resId itself is read as one string array, which produces a single set.
                String[] stringArray = resources.getStringArray(resId);
                ArrayList certificates = new ArrayList();
                for (String encoded : stringArray) {
                    certificates.add(Base64.decode(encoded, 0));
                }
                certificateSets.add(certificates);
            }
            return certificateSets;
        } finally {
            // Recycling in finally covers every path, including the early empty return.
            typedArray.recycle();
        }
    }

    /**
     * Must be called with the parser on a START_TAG, and returns with it on the matching END_TAG;
     * for <a><b/></a> starting on a, depth goes 1, then 2 at b, 1 at /b and 0 at /a.
     */
    public static void skipElement(XmlResourceParser xmlResourceParser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int next = xmlResourceParser.next();
            if (next != 2) {
                if (next == 3) {
                    depth--;
                }
            } else {
                depth++;
            }
        }
    }
}
