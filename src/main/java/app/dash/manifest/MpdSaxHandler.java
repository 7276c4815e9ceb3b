/*
 * SAX drives the three callbacks. startElement creates each object and attaches it to the current
 * parent, characters gathers BaseURL text, and endElement stores the text and clears the current
 * pointers. Those pointers are the only state shared between the callbacks.
 */
package app.dash.manifest;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the adaptation sets of a DASH manifest: each set's type (from its contentType or mimeType,
 * else from its first representation's mimeType) and each representation's bandwidth and file
 * name (the text of its BaseURL). result stays null until a root MPD element has been read.
 */
public class MpdSaxHandler extends DefaultHandler {

    public ParsedMpd result;
    private AdaptationSet adaptationSet;
    private Representation representation;
    private StringBuilder baseUrl;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The localName is empty when the parser is not namespace-aware, so qName is used; a
        // prefixed qName would match no case.
        String name = localName == null || localName.isEmpty() ? qName : localName;
        switch (name) {
            case "MPD":
                result = new ParsedMpd();
                break;
            case "AdaptationSet":
                adaptationSet = new AdaptationSet();
                adaptationSet.representations = new ArrayList<>();
                adaptationSet.type = typeOf(attributes.getValue("contentType"));
                if (adaptationSet.type == 0)
                    adaptationSet.type = typeOf(attributes.getValue("mimeType"));
                // A set read before any MPD element is built but not kept.
                if (result != null)
                    result.adaptionSetList.add(adaptationSet);
                break;
            case "Representation":
                representation = new Representation();
                String bandwidth = attributes.getValue("bandwidth");
                // A non-numeric bandwidth throws NumberFormatException out of the parse.
                if (bandwidth != null)
                    representation.bandwidth = Long.parseLong(bandwidth.trim());
                if (adaptationSet != null) {
                    // Only the first representation with a recognised mimeType types an untyped
                    // set; later ones cannot change it.
                    if (adaptationSet.type == 0)
                        adaptationSet.type = typeOf(attributes.getValue("mimeType"));
                    adaptationSet.representations.add(representation);
                }
                break;
            case "BaseURL":
                // A BaseURL outside a representation opens no buffer, so its text is ignored.
                if (representation != null)
                    baseUrl = new StringBuilder();
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // A parser may deliver one text node in several chunks; appending joins them.
        if (baseUrl != null)
            baseUrl.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = localName == null || localName.isEmpty() ? qName : localName;
        switch (name) {
            case "BaseURL":
                if (baseUrl != null && representation != null)
                    representation.fileName = baseUrl.toString().trim();
                // Cleared so that text after the closing tag is not collected.
                baseUrl = null;
                break;
            case "Representation":
                representation = null;
                break;
            case "AdaptationSet":
                adaptationSet = null;
                break;
        }
    }

    // "video", "video/mp4" -> VIDEO; "audio", "audio/mp4" -> AUDIO; anything else 0.
    private static int typeOf(String value) {
        if (value == null)
            return 0;
        if (value.startsWith("video"))
            return AdaptationSet.VIDEO;
        if (value.startsWith("audio"))
            return AdaptationSet.AUDIO;
        return 0;
    }
}
