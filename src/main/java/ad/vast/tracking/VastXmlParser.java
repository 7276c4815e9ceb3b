/*
 * Turns a VAST XML string into one Ad by streaming it through a SAX parser whose handler works as
 * a state machine. startElement moves the ParseState one level deeper for each element it expects
 * and raises skipDepth for anything else, so an unexpected element and its whole subtree are
 * ignored. endElement first unwinds skipDepth, then reads the text gathered by characters into the
 * ad and steps the state back to the parent. Shared fields such as text, currentCreative,
 * mediaFiles and creatives carry values from an open callback to its close. endDocument validates
 * the finished Ad, and parse turns handler and SAX failures into VastParseException.
 */
package ad.vast.tracking;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.media.util.MediaUtils;

/**
 * Parses VAST tickets that are (assumed to be) valid XML.
 */
public final class VastXmlParser {

	/**
	 * One instance holds the state of a single parse, and parse creates a fresh one per call;
	 * startDocument resets only version, state, skipDepth, wrapper and empty.
	 */
	public static final class TicketHandler extends DefaultHandler {
		/**
		 * Extends SAXException so it can be thrown out of SAX callbacks; parse unwraps it and
		 * rethrows the inner VastParseException.
		 */
		public static class HandlerException extends SAXException {
			/**
			 * Built in the constructor with origin "Core"; parse rethrows this object itself, so
			 * its code and message reach the caller as built.
			 */
			public VastParseException adtechException;

			public HandlerException(int error, String message) {
				adtechException = new VastParseException(error, message);
			}
		}

		/**
		 * Only a VAST root version attribute of exactly "2.0" or "3.0" selects a known version;
		 * anything else, including a missing attribute, stays UNKNOWN.
		 */
		public enum VastVersion {
			UNKNOWN,
			VERSION_2,
			VERSION_3
		}

		/**
		 * Each value names the element currently open, so the state mirrors the element path:
		 * every start that is not ignored moves one level down and its close moves back to the
		 * parent.
		 */
		public enum ParseState {
			ROOT,
			VAST,
			ERROR,
			AD,
			INLINE,
			AD_SYSTEM,
			VAST_AD_TAG_URI,
			AD_ERROR,
			IMPRESSION,
			SURVEY,
			CREATIVES,
			CREATIVE,
			LINEAR,
			DURATION,
			TRACKING_EVENTS,
			TRACKING,
			VIDEO_CLICKS,
			CLICK_THROUGH,
			CLICK_TRACKING,
			MEDIA_FILES,
			MEDIA_FILE
		}

		/**
		 * Count of open elements inside an ignored subtree; while it is above zero both element
		 * callbacks only adjust it, so nested elements never change state.
		 */
		public int skipDepth;
		public VastVersion version;
		/**
		 * True from startDocument until the first start tag, which lets endDocument tell whether
		 * any element arrived.
		 */
		public boolean empty;
		public boolean wrapper = false;
		/**
		 * Set from AdSystem text and, in endDocument, turns the ad into an INVENTORY ad whose
		 * impression URLs are reused for error tracking.
		 */
		public boolean videoPlazaKarbon;
		public boolean adSystemFound;
		public boolean vastFound;
		public Ad ad;
		/**
		 * Stays null until characters arrives, so an element without text hands null to parseUrl.
		 */
		public StringBuilder text;
		/**
		 * Filled at a MediaFile start and read and validated when that MediaFile closes.
		 */
		public Map<String, String> mediaAttributes;
		public ParseState state;
		/**
		 * Taken from the open Creative element and copied into the LinearCreative when its Linear
		 * child starts; sequence falls back to 0.
		 */
		public String creativeId;
		public int sequence;
		/**
		 * A new list per Creatives element; each closed Linear is added, and the Ad receives the
		 * list when the Ad element closes.
		 */
		public List<Creative> creatives;
		/**
		 * Replaced with a fresh list at each Linear start and handed to that creative at its
		 * close, so files land in the creative they were read under.
		 */
		public List<MediaFile> mediaFiles = new ArrayList<>();
		/**
		 * Saved at a Tracking start and consumed at its close; progressOffset is only set when the
		 * event is progress.
		 */
		public String trackingEvent;
		public String progressOffset;
		public LinearCreative currentCreative;

		public final URL parseUrl(String message, boolean allowArgument) throws HandlerException {
			if (text == null) {
				return null;
			}
			String urlString = text.toString().trim();
			if (allowArgument
					&& version != VastVersion.VERSION_3
					&& !Pattern.compile("(\\[CACHEBUSTING\\])|(%5BCACHEBUSTING%5D)").matcher(urlString).find()) {
				urlString = String.format("%s%s%s",
										  urlString,
										  urlString.contains("?") ? "&" : "?",
										  "rnd=%5BCACHEBUSTING%5D");
			}
			try {
				return new URL(urlString);
			} catch (MalformedURLException exception) {
				throw new HandlerException(14, message);
			}
		}

		/**
		 * SAX may deliver one text node in several chunks, so characters are appended rather than
		 * assigned; the buffer is created on first use only.
		 */
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			if (text == null) {
				text = new StringBuilder();
			}
			for (int i = 0; i < length; ++i) {
				text.append(ch[start + i]);
			}
		}

		/**
		 * Runs after all elements have closed; the first failing check throws, and when it returns
		 * normally ad is non-null.
		 */
		@Override
		public void endDocument() throws SAXException {
			// Checked before vastFound, so a document with no start tag reports an empty ticket
			// rather than a missing root.
			if (empty) {
				throw new HandlerException(13, "Empty ticket.");
			}
			if (!vastFound) {
				throw new HandlerException(13, "VAST root missing.");
			}
			// Applies only when the ad has no wrapper URL and no error tracking of its own; the ad
			// becomes an INVENTORY ad without id and skips every later check.
			if (ad != null
					&& videoPlazaKarbon
					&& ad.wrapperUrl == null
					&& !ad.trackingEvents.hasEvent(TrackingEvent.error)) {
				// Karbon ticket without error tracking: its impression trackers become error trackers
				ad.adId = null;
				ad.type = Ad.AdType.INVENTORY;
				for (URL url : ad.trackingEvents.getEvent(TrackingEvent.adImpression).errorUrls) {
					this.ad.trackingEvents.addEventUrl(TrackingEvent.error, url, false);
				}
				this.ad.trackingEvents.eventMap.remove(new TrackingKey(TrackingEvent.adImpression));
			} else if (ad == null) {
				ad = new Ad();
				ad.type = Ad.AdType.INVENTORY;
			} else if (wrapper && ad.wrapperUrl == null) {
				throw new HandlerException(14,
										   "Wrapper with no third party URL is invalid.");
			} else if (ad.type == Ad.AdType.INVENTORY || wrapper) {
				// Inventory and wrapper ads are not validated further.
				return;
			} else if (!adSystemFound) {
				// From here on only standard inline ads remain, checked in the order AdSystem,
				// creatives, impression, then each creative's duration and media files.
				throw new HandlerException(14, "Ad has no AdSystem tag.");
			} else if (ad.getCreatives().isEmpty()) {
				throw new HandlerException(14, "Ad has no creatives.");
			} else if (!ad.trackingEvents.hasEvent(TrackingEvent.adImpression)) {
				throw new HandlerException(14,
										   "Ad has no impression tracking.");
			} else {
				for (Creative creative : ad.getCreatives()) {
					// The cast holds because endElement adds to the creatives list only the
					// LinearCreative built for a Linear element.
					LinearCreative linearCreative = (LinearCreative) creative;
					// Duration is checked before media files, so a creative lacking both reports
					// the missing duration.
					if (linearCreative.duration == 0) {
						throw new HandlerException(14,
												   "Creative has no duration.");
					} else if (linearCreative.mediaFiles.isEmpty()) {
						throw new HandlerException(14,
												   "Creative has no media files.");
					}
				}
			}
		}

		/**
		 * Reads the text or saved attributes of the closing element into the ad, then sets state
		 * to the parent's state; most cases return directly, and those that break end the switch
		 * with the same effect.
		 */
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			// The close of the ignored element itself also lands here, since its start raised
			// skipDepth to one.
			if (skipDepth > 0) {
				--skipDepth;
				return;
			}

			switch (state) {
				case VAST: {
					state = ParseState.ROOT;
				}
				break;
				// A top-level Error makes a fresh INVENTORY ad whose tracking is the error URL,
				// without cache-busting, replacing any ad built before it.
				case ERROR: {
					state = ParseState.VAST;
					ad = new Ad();
					ad.type = Ad.AdType.INVENTORY;
					ad.trackingEvents.addEventUrl(TrackingEvent.error,
												  parseUrl("VAST Error tag has invalid URL.",
														   false),
												  false);
					return;
				}
				case AD: {
					// Hands over the list built under Creatives; it is null when no Creatives
					// element appeared.
					ad.creatives = creatives;
					state = ParseState.VAST;
				}
				break;
				case INLINE: {
					state = ParseState.AD;
				}
				break;
				case AD_SYSTEM: {
					// Missing text counts as an empty string, and the comparison ignores case.
					String adSystem = text == null ? "" : text.toString();
					if (adSystem.compareToIgnoreCase("videoplaza karbon") == 0) {
						videoPlazaKarbon = true;
					}
					state = ParseState.INLINE;
				}
				break;
				case VAST_AD_TAG_URI: {
					if (wrapper) {
						// The wrapper URL is kept without a cache-busting argument.
						ad.wrapperUrl = parseUrl("VAST Error tag has invalid URL.", false);
					}
					state = ParseState.INLINE;
					return;
				}
				case AD_ERROR: {
					// Error and Impression URLs pass allowArgument, so outside VAST 3 they get the
					// cache-busting argument.
					ad.trackingEvents.addEventUrl(TrackingEvent.error,
												  parseUrl("Ad Error tag has malformed URL.", true),
												  false);
					state = ParseState.INLINE;
					return;
				}
				case IMPRESSION: {
					ad.trackingEvents.addEventUrl(TrackingEvent.adImpression,
												  parseUrl("Ad Impression tag has malformed URL.",
														   true),
												  false);
					state = ParseState.INLINE;
					return;
				}
				case SURVEY: {
					// The URL is still parsed, so a malformed Survey fails the parse with code 14.
					URL url = parseUrl("Survey tag has malformed URL.", false);
					// Survey events are not supported.
					state = ParseState.INLINE;
					return;
				}
				case CREATIVES: {
					state = ParseState.INLINE;
					return;
				}
				case CREATIVE: {
					state = ParseState.CREATIVES;
					return;
				}
				case LINEAR: {
					// Runs at the Linear close, adding the creative and attaching the media files
					// collected since Linear opened.
					creatives.add(currentCreative);
					currentCreative.mediaFiles = mediaFiles;
					state = ParseState.CREATIVE;
					return;
				}
				case DURATION: {
					// A Duration under a Wrapper fails the parse instead of being ignored.
					if (wrapper) {
						throw new HandlerException(14,
												   "Duration on wrapper is not allowed.");
					}
					currentCreative.duration = MediaUtils.parseTimeToSeconds(text.toString());
					state = ParseState.LINEAR;
					return;
				}
				case TRACKING_EVENTS: {
					state = ParseState.LINEAR;
					return;
				}
				case TRACKING: {
					// Maps the event attribute saved at the Tracking start; custom names are keyed
					// by their trimmed string, progress events by offset, and all others by event.
					TrackingEvent event = MediaUtils.toTrackingEvent(trackingEvent);
					if (event == TrackingEvent.custom) {
						currentCreative.trackingEvents.addUrl(new StringTrackingKey(
																	 trackingEvent.trim()),
																 parseUrl("Tracking event has " +
																				  "malformed URL.",
																		  true),
																 false);
					} else if (event == TrackingEvent.creativeProgress) {
						float offsetValue;
						int offsetKind = ProgressTrackingKey.OffsetKind
																			.SECONDS;
						// An offset ending in % is a percentage, for example "25%" gives 25.0 with
						// PERCENT; any other offset goes through parseTimeToSeconds and is kept as
						// SECONDS.
						if (progressOffset.endsWith("%")) {
							offsetKind = ProgressTrackingKey.OffsetKind.PERCENT;
							try {
								offsetValue = Float.parseFloat(progressOffset.replace("%", ""));
							} catch (NumberFormatException unused) {
								throw new HandlerException(15,
														   "Progess event offset invalid.");
							}
						} else {
							offsetValue = MediaUtils.parseTimeToSeconds(progressOffset);
						}
						currentCreative.trackingEvents.addUrl(new ProgressTrackingKey(offsetValue,
																					  offsetKind),
																parseUrl("Progress tracking event" +
																				 " has malformed " +
																				 "URL.",
																		 true),
																false);
					} else {
						currentCreative.trackingEvents.addEventUrl(event,
																   parseUrl("Tracking event has " +
																					"malformed URL.",
																			true),
																   false);
					}
					state = ParseState.TRACKING_EVENTS;
					return;
				}
				case VIDEO_CLICKS: {
					state = ParseState.LINEAR;
					return;
				}
				case CLICK_THROUGH: {
					// The click destination gets no cache-busting argument, while ClickTracking
					// URLs below do.
					currentCreative.clickThrough = parseUrl("Creative has malformed clickthrough URL.",
															false);
					state = ParseState.VIDEO_CLICKS;
					return;
				}
				case CLICK_TRACKING: {
					currentCreative.trackingEvents.addEventUrl(TrackingEvent.creativeClickThrough,
															   parseUrl("Creative clickthrough "
																				+ "tracking has " +
																				"malformed URL.",
																		true),
															   false);
					state = ParseState.VIDEO_CLICKS;
					return;
				}
				case MEDIA_FILES: {
					state = ParseState.LINEAR;
					return;
				}
				// Validates the saved attributes in the order width, height, bitrate, type,
				// delivery, throwing code 15 at the first failure; width and height must be
				// present and parse as int, and a missing bitrate counts as 0.
				case MEDIA_FILE: {
					state = ParseState.MEDIA_FILES;

					String width = mediaAttributes.get("width");
					if (width == null) {
						throw new HandlerException(15,
												   "Media file is missing width.");
					}
					try {
						int value = Integer.parseInt(width);
					} catch (NumberFormatException exception) {
						throw new HandlerException(15,
												   "Media file has illegal width.");
					}

					String height = mediaAttributes.get("height");
					if (height == null) {
						throw new HandlerException(15,
												   "Media file is missing height.");
					}
					try {
						int value = Integer.parseInt(height);
					} catch (NumberFormatException exception) {
						throw new HandlerException(15,
												   "Media file has illegal height.");
					}

					String bitrate = mediaAttributes.get("bitrate");
					if (bitrate == null) {
						bitrate = "0";
					}
					int bitrateValue;
					try {
						bitrateValue = Integer.parseInt(bitrate);
					} catch (NumberFormatException exception) {
						throw new HandlerException(15,
												   "Media file has " +
																"illegal bitrate.");
					}

					String type = mediaAttributes.get("type");
					if (type == null) {
						throw new HandlerException(15,
												   "Media file is missing MIME-type.");
					}
					String delivery = mediaAttributes.get("delivery");
					if (delivery == null) {
						throw new HandlerException(15,
												   "Media file is missing delivery method.");
					} else if (delivery.compareToIgnoreCase("progressive") != 0
							&& delivery.compareToIgnoreCase("streaming") != 0) {
						throw new HandlerException(15,
												   String.format("Media file has unrecognized " +
																"delivery method \"%s\".", delivery));
					}

					String apiFramework = mediaAttributes.get("apiFramework");

					// The MediaFile receives the URL and parsed bitrate and joins the list the
					// current Linear will take at its close.
					MediaFile mediaFile = new MediaFile();
					mediaFile.url = parseUrl("Media file has malformed URL.", false);
					mediaFile.bitrate = bitrateValue;

					mediaFiles.add(mediaFile);
				}
			}
		}

		/**
		 * Resets the per-document fields; empty starts true until the first start tag.
		 */
		@Override
		public void startDocument() throws SAXException {
			version = VastVersion.UNKNOWN;
			state = ParseState.ROOT;
			skipDepth = 0;
			wrapper = false;
			empty = true;
		}

		/**
		 * Clears empty, then either deepens an ignored subtree or matches the element against the
		 * children the current state accepts; a match sets the new state and returns, and anything
		 * unmatched falls through to the final skipDepth increment.
		 */
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			empty = false;

			if (skipDepth > 0) {
				++skipDepth;
				return;
			}

			// Cleared for every start tag outside an ignored subtree, including one about to be
			// ignored, so the text read at a close begins at the latest such start tag.
			text = null;
			String adId = "";
			switch (state) {
				case ROOT: {
					if (localName.equals("VAST")) {
						String versionString = attributes.getValue("version");
						if (versionString != null) {
							if (versionString.equals("3.0")) {
								version = VastVersion.VERSION_3;
							} else if (versionString.equals("2.0")) {
								version = VastVersion.VERSION_2;
							}
						}
						vastFound = true;
						state = ParseState.VAST;
						return;
					}
				}
				break;
				case VAST: {
					if (localName.equals("Ad")) {
						// A second Ad throws code 14, and an ad already created by a preceding
						// top-level Error counts as the first.
						if (ad != null) {
							throw new HandlerException(14,
													   "Only one ad per ticket is allowed.");
						}
						Ad.AdType type;
						// Without an id the ad is INVENTORY with an empty adId; with one it is
						// STANDARD_SPOT.
						String adIdValue = attributes.getValue("id");
						if (adIdValue == null) {
							type = Ad.AdType.INVENTORY;
						} else {
							adId = adIdValue;
							type = Ad.AdType.STANDARD_SPOT;
						}
						ad = new Ad();
						ad.adId = adId;
						ad.type = type;
						state = ParseState.AD;
						return;
					} else if (localName.equals("Error")) {
						state = ParseState.ERROR;
						return;
					}
				}
				break;
				case AD: {
					if (localName.equals("InLine")) {
						state = ParseState.INLINE;
						return;
					} else if (localName.equals("Wrapper")) {
						// Wrapper shares the INLINE state; the wrapper flag alone enables
						// VASTAdTagURI and rejects Duration and MediaFiles.
						state = ParseState.INLINE;
						wrapper = true;
						return;
					}
				}
				break;
				case INLINE: {
					if (localName.equals("AdTitle")) {
						// AdTitle and its content are ignored by entering skip mode directly.
						++skipDepth;
						return;
					} else if (localName.equals("AdSystem")) {
						// Set on the start tag, so an AdSystem with empty text still satisfies the
						// endDocument check.
						adSystemFound = true;
						state = ParseState.AD_SYSTEM;
						return;
					} else if (localName.equals("Error")) {
						state = ParseState.AD_ERROR;
						return;
					} else if (localName.equals("Impression")) {
						state = ParseState.IMPRESSION;
						return;
					} else if (localName.equals("Creatives")) {
						// Each Creatives element starts a new list, so a second one replaces
						// creatives gathered under an earlier one.
						creatives = new ArrayList<>();
						state = ParseState.CREATIVES;
						return;
					} else if (localName.equals("Survey")) {
						state = ParseState.SURVEY;
						return;
					} else if (wrapper && localName.equals("VASTAdTagURI")) {
						state = ParseState.VAST_AD_TAG_URI;
						return;
					}
				}
				break;
				case CREATIVES: {
					if (localName.equals("Creative")) {
						// A missing id becomes an empty string and a missing or non-numeric
						// sequence becomes 0, so sequence never fails the parse.
						creativeId = attributes.getValue("id");
						if (creativeId == null) {
							creativeId = "";
						}
						String sequenceString = attributes.getValue("sequence");
						sequence = 0;
						if (sequenceString != null) {
							try {
								sequence = Integer.parseInt(sequenceString);
							} catch (NumberFormatException ignored) {
							}
						}
						state = ParseState.CREATIVE;
						return;
					}
				}
				break;
				case CREATIVE: {
					if (localName.equals("Linear")) {
						currentCreative = new LinearCreative();
						mediaFiles = new ArrayList<>();
						currentCreative.creativeId = creativeId;
						currentCreative.sequenceNumber = sequence;
						state = ParseState.LINEAR;
						return;
					} else if (localName.equals("NonLinearAds")) {
						// NonLinearAds fails the whole ticket with code 14 rather than being
						// skipped.
						throw new HandlerException(14,
												   "Third party nonlinear creatives are not " +
																"supported.");
					} else if (localName.equals("CompanionAds")) {
						// CompanionAds are always skipped, except that under VAST 3 a required
						// value of all or any throws code 14.
						if (version == VastVersion.VERSION_3) {
							// VAST 3
							String attributeValue = attributes.getValue("required");

							if (attributeValue != null) {
								if (attributeValue.equals("all") ||
										attributeValue.equals("any")) {
									throw new HandlerException(14,
															   "Third party companion banners " +
																		"not supported, but " +
																		"ticket requires them " +
																		"to be displayed.");
								}
								++skipDepth;
								return;
							}
							++skipDepth;
							return;
						} else {
							++skipDepth;
							return;
						}
					}
				}
				break;
				case LINEAR: {
					if (localName.equals("Duration")) {
						state = ParseState.DURATION;
						return;
					} else if (localName.equals("TrackingEvents")) {
						state = ParseState.TRACKING_EVENTS;
						return;
					} else if (localName.equals("VideoClicks")) {
						state = ParseState.VIDEO_CLICKS;
						return;
					} else if (localName.equals("MediaFiles")) {
						if (wrapper) {
							throw new HandlerException(14,
													   "Media files in wrapper are not allowed.");
						}
						state = ParseState.MEDIA_FILES;
						return;
					}
				}
				break;
				case TRACKING_EVENTS: {
					if (localName.equals("Tracking")) {
						trackingEvent = attributes.getValue("event");
						if (trackingEvent == null) {
							throw new HandlerException(15,
													   "Tracking element has no event.");
						}
						// Progress is matched ignoring case and must carry an offset, kept for the
						// Tracking close.
						if (trackingEvent.compareToIgnoreCase("progress") == 0) {
							progressOffset = attributes.getValue("offset");
							if (progressOffset == null) {
								throw new HandlerException(15,
														   "Progress event has no offset.");
							}
						}
						state = ParseState.TRACKING;
						return;
					}
				}
				break;
				case VIDEO_CLICKS: {
					if (localName.equals("ClickThrough")) {
						state = ParseState.CLICK_THROUGH;
						return;
					} else if (localName.equals("ClickTracking")) {
						state = ParseState.CLICK_TRACKING;
						return;
					}
				}
				break;
				case MEDIA_FILES: {
					if (localName.equals("MediaFile")) {
						// Attributes are copied because a SAX Attributes object is valid only
						// during startElement; absent ones are stored as null and checked at the
						// close.
						mediaAttributes = new HashMap<>();
						mediaAttributes.put("width", attributes.getValue("width"));
						mediaAttributes.put("height", attributes.getValue("height"));
						mediaAttributes.put("bitrate", attributes.getValue("bitrate"));
						mediaAttributes.put("type", attributes.getValue("type"));
						mediaAttributes.put("delivery", attributes.getValue("delivery"));
						mediaAttributes.put("apiFramework", attributes.getValue("apiFramework"));

						state = ParseState.MEDIA_FILE;
						return;
					}
				}
				break;
			}

			// Reached by any element the current state does not expect, including a root other
			// than VAST; skipDepth of one ignores it and its descendants until its own close.
			++skipDepth;
		}
	}

	/**
	 * Parses a VAST ticket.
	 *
	 * @param ticket A VAST ticket as an XML document.
	 * @return The parsed ad.
	 * @throws VastParseException If the ticket was malformed.
	 */
	public static Ad parse(String ticket) throws VastParseException {
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		SAXParser parser;
		// The handler matches elements by localName, which SAX fills only when namespace-aware.
		parserFactory.setNamespaceAware(true);

		try {
			// If the first setting throws, the second is not attempted and the parser keeps its
			// defaults.
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException | SAXException ignored) {
			// The parser does not support these features.
		}

		try {
			parser = parserFactory.newSAXParser();
		} catch (ParserConfigurationException | SAXException exception) {
			// Parser creation failures use code 30 and the factory's message.
			throw new VastParseException(30, exception.getMessage());
		}

		TicketHandler handler = new TicketHandler();
		try {
			parser.parse(new InputSource(new StringReader(ticket)), handler);
		} catch (TicketHandler.HandlerException exception) {
			// Handler failures already carry their code and message, so they are unwrapped rather
			// than reformatted.
			throw exception.adtechException;
		} catch (SAXException | IOException exception) {
			String message = exception.getMessage();
			if (!message.matches("^At line 1, column 0:.*")) {
				Pattern pattern = Pattern.compile("^At line (\\d+), column \\d+:.*");
				Matcher matcher = pattern.matcher(message);
				if (matcher.matches()) {
					message = String.format("Malformed XML on line %s.", matcher.group(1));
				}
			} else {
				message = "Empty ticket.";
			}
			throw new VastParseException(16, message);
		}
		// The ad built by the handler and accepted by endDocument.
		return handler.ad;
	}
}
