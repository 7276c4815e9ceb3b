/*
 * Walks a parsed XML document for AVID elements and turns the text of each JavaScriptResource
 * found under AVID, AdVerifications and Verification into a tracker for the collector.
 * parseAvidDocument finds the AVID nodes, and parseVerifications descends from each one by element
 * name. It recurses only at AdVerifications, where one node may hold several children.
 */
package com.inmobi.ads;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AvidXmlParser {
    private static final String TAG = "s";

    /**
     * Does nothing when the lookup yields null; each AVID node is parsed on its own, so several
     * AVID elements all contribute trackers.
     */
    public static void parseAvidDocument(Document avidDocument, TrackerCollector trackerCollector) {
        List<Node> avidNodeList = AvidXmlUtils.getNodesByName(avidDocument, "AVID");
        if (avidNodeList != null) {
            for (Node avid : avidNodeList) {
                parseVerifications(avid, trackerCollector);
            }
        }
    }

    /**
     * The loop body runs once per element kind: the final break ends it unless a case continues
     * with a child. The method therefore steps from AVID to AdVerifications, or from Verification
     * to JavaScriptResource, in place, and stops at a leaf, an unknown name or a missing child. A
     * node with no children, such as an empty element, skips the loop entirely.
     */
    private static void parseVerifications(Node avidNode, TrackerCollector trackerCollector) {
        while (avidNode.hasChildNodes()) {
            Node childNode;
            String jsUrl;
            String nodeName = avidNode.getNodeName();
            switch (nodeName) {
                case "AVID":
                    childNode = AvidXmlUtils.getChildNode(avidNode, "AdVerifications");
                    if (childNode != null) {
                        avidNode = childNode;
                        continue;
                    }
                    break;
                case "AdVerifications":
                    if (avidNode.hasChildNodes()) {
                        NodeList childNodes = avidNode.getChildNodes();
                        int nodeCount = childNodes.getLength();
                        for (int i = 0; i < nodeCount; i++) {
                            // Every child is recursed on, so whitespace text nodes and unknown
                            // elements simply match no case.
                            parseVerifications(childNodes.item(i), trackerCollector);
                        }
                    }
                    break;
                case "Verification":
                    childNode = AvidXmlUtils.getChildNode(avidNode, "JavaScriptResource");
                    if (childNode != null) {
                        avidNode = childNode;
                        continue;
                    }
                    break;
                case "JavaScriptResource":
                    jsUrl = AvidXmlUtils.getNodeText(avidNode);
                    if (jsUrl != null) {
                        // Each non-null text becomes one tracker, with 0 as the second argument
                        // and the TRACKER_EVENT_TYPE_IAS type; a null text adds nothing.
                        trackerCollector.addTracker(new NativeTracker(jsUrl, 0, NativeTracker.TrackerEventType.TRACKER_EVENT_TYPE_IAS, null));
                    }
                    break;
            }
            break;
        }
    }
}
