/*
 * Parses XML responses from the server into a user session, short status strings, and lists of
 * channel and DVR objects. Each method gets a new DocumentBuilder from one shared static factory,
 * parses the stream, and reads the first dict (or, for lists, the dicts inside the first array) by
 * pairing a key's text with the node two positions later. The status parsers return a string that
 * starts as "Error:", becomes "Error: " plus the server's text when an Error key appears, or else
 * takes the value of their own key. The list parsers return null on an error response and store
 * the server's message through GlobalSettings.setErrMessage. Channel parsing also resets
 * ChannelFilterationAndSearchManager and passes it each channel's country and category data.
 */
package com.solvirel.aarantvdroidtabapp.util;

import android.util.Log;

import com.solvirel.aarantvdroidtabapp.dto.ChannelDTO;
import com.solvirel.aarantvdroidtabapp.dto.DVRDTO;
import com.solvirel.aarantvdroidtabapp.dto.UserSession;
import com.solvirel.aarantvdroidtabapp.manager.ChannelFilterationAndSearchManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLParserSolvirelService {
	/**
	 * Shared by every parse method; it is configured once in the static block below, and each
	 * method creates its own DocumentBuilder from it rather than keeping one between calls.
	 */
	private static final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

	// Keep external entities and DTDs out of parsed server responses
	static {
		// Runs when the class loads, so these features are set before any static parse method can
		// create a builder from the factory.
		setFeatureIfSupported("http://xml.org/sax/features/external-general-entities", false);
		setFeatureIfSupported("http://xml.org/sax/features/external-parameter-entities", false);
		setFeatureIfSupported("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	}

	/**
	 * Sets one factory feature; if the parser rejects the feature name it throws
	 * ParserConfigurationException, which is swallowed so class loading continues with that
	 * feature left at its default.
	 */
	private static void setFeatureIfSupported(String feature, boolean value) {
		try {
			dbf.setFeature(feature, value);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
	}

	/* XML node keys */
	private static final String keySessionLoginID = "loginSessionID";
	/**
	 * These keys are compared with equals, so the server's text must match exactly, case included;
	 * every status parser also checks keyResponseError.
	 */
	private static final String keyLoginUserFirstName = "userFirstName";
	private static final String keyLogoutUser = "loggedOutUser";
	private static final String keyResponseError = "Error";
	private static final String keyIsUserAlive = "UserIsAlive";
	private static final String keyFavoritesStatus = "favoritesStatus";

	// constructor
	public XMLParserSolvirelService() {
	}

	/**
	 * Reads the login response: loginSessionID becomes the session ID, userFirstName becomes the
	 * first name prefixed with "Hi ", and an Error key puts "Error: " plus the message into the
	 * session ID. Later matches overwrite earlier ones, so when both loginSessionID and Error
	 * appear, whichever comes later in the dict wins.
	 */
	public static UserSession parseUserSessionServerResponse(InputStream in) {
		String strSessionID = "";
		String strFirstName = "";
		// Returned untouched if parsing throws or no dict exists, because the setters below run
		// only after the key loop finishes.
		UserSession userSession = new UserSession();
		NodeList totalNodes = null;
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(in);
			// Only the first dict in document order is read; getElementsByTagName searches the
			// whole tree, so a nested dict could come first.
			NodeList nodes = doc.getElementsByTagName(DICT);
			if (nodes != null && nodes.getLength() > 0) {
				Element sessionNode = (Element) nodes.item(0);
				totalNodes = sessionNode.getChildNodes();
				int totalCount = totalNodes.getLength();
				// Debug output only; these prints and the loop below have no effect on the
				// returned session.
				System.out.println("parseUserSessionServerResponse(): totalNodes=" + totalCount);
				for (int i = 0; i < totalCount; i++) {
					System.out.println("parseUserSessionServerResponse(): totalNodes=" + totalNodes.item(i).getNodeName());
				}
				String key = null;

				// Steps two nodes at a time and treats item(i) as a key and item(i + 2) as its
				// value, so the expected layout is key, one separator node, value, separator, and
				// so on. Value nodes also land on even indices and are compared against the keys
				// like any other node. If a matched key is the final child, item(i + 2) is null
				// and the NullPointerException ends up in the last catch, so no setter runs.
				for (int i = 0; i < totalCount; i += 2) {
					key = totalNodes.item(i).getTextContent();
					System.out.println("parseUserSessionServerResponse(): key " + totalNodes.item(i).getNodeName());
					if (key != null) {
						if (key.equals(keySessionLoginID)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							strSessionID = totalNodes.item(i + 2).getTextContent();
							if (strSessionID != null) {
								Log.i("parseUserSessionServerResponse():", " Found value");
							}
						} else if (key.equals(keyLoginUserFirstName)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							// Example: a value of "X" gives a first name of "Hi X".
							strFirstName = "Hi " + totalNodes.item(i + 2).getTextContent();
							if (strFirstName != null) {
								Log.i("parseUserSessionServerResponse():", " Found value " + strFirstName);
							}
						} else if (key.equals(keyResponseError)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							// The error reaches the caller through the session ID field, for
							// example a message "bad login" gives "Error: bad login".
							strSessionID = "Error: " + totalNodes.item(i + 2).getTextContent();
							if (strSessionID != null) {
								Log.i("parseUserSessionServerResponse():", " Found value " + strSessionID);
							}
						}
					}
				}

				// Empty strings are stored when the dict contains neither key.
				userSession.setSessionID(strSessionID);
				userSession.setFirstName(strFirstName);
			}
		} catch (ParserConfigurationException e) {
			// Parse and I/O failures print a stack trace, and any other exception is dropped
			// without output; in every case the method returns the UserSession object created
			// above.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		return userSession;
	}

	/**
	 * Reads the logout response: the loggedOutUser value is returned unchanged, an Error key gives
	 * "Error: " plus its text, and the initial "Error:" is returned if nothing matches or parsing
	 * fails.
	 */
	public static String parseUserLogoutServerResponse(InputStream in) {
		String strResponse = "Error:";
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(in);
			NodeList nodes = doc.getElementsByTagName(DICT);
			if (nodes != null && nodes.getLength() > 0) {
				Element sessionNode = (Element) nodes.item(0);
				NodeList totalNodes = sessionNode.getChildNodes();
				int totalCount = totalNodes.getLength();
				String key = null;
				// Uses the same key-then-value stepping as the session parser; the last match in
				// child order decides the return value.
				for (int i = 0; i < totalCount; i += 2) {
					key = totalNodes.item(i).getTextContent();
					System.out.println("parseUserLogoutServerResponse(): key " + key);
					if (key != null) {
						if (key.equals(keyLogoutUser)) {
							Log.i("parseUserLogoutServerResponse():", " Found key " + key);
							strResponse = totalNodes.item(i + 2).getTextContent();
							if (strResponse != null) {
								Log.i("parseUserLogoutServerResponse():", " Found value " + strResponse);
							}
						} else if (key.equals(keyResponseError)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							strResponse = "Error: " + totalNodes.item(i + 2).getTextContent();
							if (strResponse != null) {
								Log.i("parseUserLogoutServerResponse():", " Found value " + strResponse);
							}
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		return strResponse;
	}

	/**
	 * Reads the keep-alive response and returns the UserIsAlive value as it is. It handles Error
	 * keys the same way as the logout parser and has the same "Error:" default.
	 */
	public static String parseUserKeepAliveServerResponse(InputStream in) {
		String strResponse = "Error:";

		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(in);
			NodeList nodes = doc.getElementsByTagName(DICT);
			if (nodes != null && nodes.getLength() > 0) {
				Element sessionNode = (Element) nodes.item(0);
				NodeList totalNodes = sessionNode.getChildNodes();
				int totalCount = totalNodes.getLength();
				String key = null;
				String value = null;

				for (int i = 0; i < totalCount; i += 2) {
					key = totalNodes.item(i).getTextContent();
					if (key != null) {
						if (key.equals(keyIsUserAlive)) {
							value = totalNodes.item(i + 2).getTextContent();
							strResponse = value;
						} else if (key.equals(keyResponseError)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							strResponse = "Error: " + totalNodes.item(i + 2).getTextContent();
							if (strResponse != null) {
								Log.i("parseUserKeepAliveServerResponse():", " Found value " + strResponse);
							}
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		return strResponse;
	}

	/**
	 * Reads the response to a favorites change and returns the favoritesStatus value. It handles
	 * Error keys and defaults the same way as the other status parsers.
	 */
	public static String parseUserAddRemoveFavoritesServerResponse(InputStream in) {
		String strResponse = "Error:";
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(in);
			NodeList nodes = doc.getElementsByTagName(DICT);
			if (nodes != null && nodes.getLength() > 0) {
				Element sessionNode = (Element) nodes.item(0);
				NodeList totalNodes = sessionNode.getChildNodes();
				int totalCount = totalNodes.getLength();
				String key = null;
				for (int i = 0; i < totalCount; i += 2) {
					key = totalNodes.item(i).getTextContent();
					System.out.println("parseUserKeepAliveServerResponse(): key " + key);
					if (key != null) {
						if (key.equals(keyFavoritesStatus)) {
							Log.i("parseUserKeepAliveServerResponse():", " Found key " + key);
							strResponse = totalNodes.item(i + 2).getTextContent();
							if (strResponse != null) {
								Log.i("parseUserKeepAliveServerResponse():", " Found value " + strResponse);
							}
						} else if (key.equals(keyResponseError)) {
							Log.i("parseUserSessionServerResponse():", " Found key " + key);
							strResponse = "Error: " + totalNodes.item(i + 2).getTextContent();
							if (strResponse != null) {
								Log.i("parseUserKeepAliveServerResponse():", " Found value " + strResponse);
							}
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		return strResponse;
	}

	/**
	 * A compile-time constant, so declaring it after the methods that use it changes nothing.
	 */
	private static final String DICT = "dict";
	/**
	 * Has the same tag name as DVRS_ARRAY; both list parsers read only the first array element in
	 * the document.
	 */
	private static final String CHANNELS_ARRAY = "array";

	/**
	 * Builds one ChannelDTO per dict in the first array element and registers each one with
	 * ChannelFilterationAndSearchManager. It returns null when the response has no array, and an
	 * empty list when the array has no children. If parsing fails, it returns null, or the partly
	 * filled list when the failure happens after the list is created.
	 */
	public static ArrayList<ChannelDTO> parseUserSubscribedChanelsServerResponse(InputStream inputStream) {
		ArrayList<ChannelDTO> channelArrayList = null;
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(inputStream);
			NodeList nodes = doc.getElementsByTagName(CHANNELS_ARRAY);
			// Called right after parsing and before the array check, so the manager is reset even
			// when the server sends an error instead of channels; if parsing throws, no reset
			// happens.
			ChannelFilterationAndSearchManager.reInitializeChannelFilterationAndSearchManager();
			if (nodes != null && nodes.getLength() > 0) {
				int nodesCount = nodes.getLength();
				System.out.println("parseUserSubscribedChanelsServerResponse(): key " + nodesCount);
				// Each channel dict is expected at an even child index of the array, with one
				// separator node between channels; odd indices are skipped.
				NodeList channels = nodes.item(0).getChildNodes();

				channelArrayList = new ArrayList<ChannelDTO>();
				int channelsCount = channels.getLength();

				for (int j = 0; j < channelsCount; j += 2) {
					NodeList totalNodes = channels.item(j).getChildNodes();
					int totalCount = totalNodes.getLength();

					ChannelDTO channel = new ChannelDTO();
					String key = null;
					String value = null;
					// Advances four nodes per pair: key at i, value at i + 2, next key at i + 4.
					// For example, keys sit at 0, 4 and 8 with their values at 2, 6 and 10. Keys
					// match case-insensitively, unknown keys are ignored, and a repeated key
					// overwrites the earlier value.
					for (int i = 0; i < totalCount; i += 4) {
						key = totalNodes.item(i).getTextContent();
						if (key.equalsIgnoreCase("id")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setChannelId(value);
						} else if (key.equalsIgnoreCase("name")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setChannelName(value);
						} else if (key.equalsIgnoreCase("category")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setChannelCategory(value);
						} else if (key.equalsIgnoreCase("country")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setChannelCountry(value);
						} else if (key.equalsIgnoreCase("categoryIcon")) {
							value = totalNodes.item(i + 2).getTextContent();
							// Replaces each single whitespace character with %20, so "my logo.png"
							// becomes "my%20logo.png" and two spaces become %20%20. The icon,
							// logo, stream, list URL and ad path values below get the same
							// conversion.
							value = value.replaceAll("\\s", "%20");
							channel.setChannelCategoryLogoURL(value);
						} else if (key.equalsIgnoreCase("countryIcon")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setChannelCountryLogoURL(value);
						} else if (key.equalsIgnoreCase("isFavorite")) {
							value = totalNodes.item(i + 2).getTextContent();
							// Flags and numeric-looking fields like this one are stored as raw
							// strings, with no whitespace conversion.
							channel.setChannelIsFavorite(value);
						} else if (key.equalsIgnoreCase("logoUrlHD")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setChannelHDLogoURL(value);
						} else if (key.equalsIgnoreCase("logoUrlSD")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setChannelSDLogoURL(value);
						} else if (key.equalsIgnoreCase("HlsStreamURL")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setChannelHLSStreamURL(value);
						} else if (key.equalsIgnoreCase("RtspStreamURL")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setChannelRTSPStreamURL(value);
						} else if (key.equalsIgnoreCase("XMLURL")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setChannelDVRListURL(value);
						} else if (key.equalsIgnoreCase("isPreroll")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setIsPreroll(value);
						} else if (key.equalsIgnoreCase("PrerollPath1")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setPrerollPath1(value);
						} else if (key.equalsIgnoreCase("PrerollPath1Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setPrerollPath1Url(value);
						} else if (key.equalsIgnoreCase("PrerollPath2")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setPrerollPath2(value);
						} else if (key.equalsIgnoreCase("PrerollPath2Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setPrerollPath2Url(value);
						} else if (key.equalsIgnoreCase("PrerollPath3")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setPrerollPath3(value);
						} else if (key.equalsIgnoreCase("PrerollPath3Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setPrerollPath3Url(value);
						} else if (key.equalsIgnoreCase("isAdPreRollSkipable")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setIsAdPreRollSkipable(value);
						} else if (key.equalsIgnoreCase("SkipPreRollAfterSecs")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setSkipPreRollAfterSecs(value);
						} else if (key.equalsIgnoreCase("PreRollFrequencyPerDay")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setPreRollFrequencyPerDay(value);
						} else if (key.equalsIgnoreCase("isMidroll")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setIsMidroll(value);
						} else if (key.equalsIgnoreCase("isAdMidRollSkipable")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setIsAdMidRollSkipable(value);
						} else if (key.equalsIgnoreCase("MidrollPath1")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setMidrollPath1(value);
						} else if (key.equalsIgnoreCase("MidrollPath1Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setMidrollPath1Url(value);
						} else if (key.equalsIgnoreCase("MidrollPath2")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setMidrollPath2(value);
						} else if (key.equalsIgnoreCase("MidrollPath2Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setMidrollPath2Url(value);
						} else if (key.equalsIgnoreCase("MidrollPath3")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setMidrollPath3(value);
						} else if (key.equalsIgnoreCase("MidrollPath3Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							channel.setMidrollPath3Url(value);
						} else if (key.equalsIgnoreCase("ShowMidRollAfterSecs")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setShowMidRollAfterSecs(value);
						} else if (key.equalsIgnoreCase("SkipMidRollAfterSecs")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setSkipMidRollAfterSecs(value);
						} else if (key.equalsIgnoreCase("MidRollFrequencyMinute")) {
							value = totalNodes.item(i + 2).getTextContent();
							channel.setMidRollFrequencyMinute(value);
						}
					}
					// Setting Channel Category/Country Based
					ChannelFilterationAndSearchManager.addChannelForCountryBasedOnCategory(channel.getChannelCountry(),channel);
					// Setting Channel Country Based
					ChannelFilterationAndSearchManager.addCountryLogoURLForCountry(channel.getChannelCountry(), channel.getChannelCountryLogoURL());
					// Setting Channel Category Based
					ChannelFilterationAndSearchManager.addCategoryLogoURLForCategory(channel.getChannelCategory(),channel.getChannelCategoryLogoURL());
					// Appended after the manager calls above, which run only once the inner loop
					// has read every key of this channel. A dict with no recognised keys still
					// adds an empty ChannelDTO.
					channelArrayList.add(channel);
				}
			} else {
				// No array means an error response: the first dict's Error value is stored through
				// GlobalSettings.setErrMessage, and channelArrayList stays null.
				nodes = doc.getElementsByTagName(DICT);
				if (nodes != null && nodes.getLength() > 0) {
					Element channelsNode = (Element) nodes.item(0);
					NodeList totalNodes = channelsNode.getChildNodes();
					int totalCount = totalNodes.getLength();
					String key = null;
					String value = null;

					for (int i = 0; i < totalCount; i += 2) {
						key = totalNodes.item(i).getTextContent();
						System.out.println("parseUserSessionServerResponse(): key " + key);
						if (key != null) {
							if (key.equals(keyResponseError)) {
								Log.i("parseUserSessionServerResponse():", " Found key " + key);
								value = totalNodes.item(i + 2).getTextContent();
								if (value != null) {
									Log.i("parseUserSessionServerResponse():", " Found value " + value);
									// If more than one Error key appears, the text of the last one
									// is what remains stored.
									GlobalSettings.setErrMessage(value);

								}
							}
						}
					}
				} else {
					// Neither an array nor a dict was found, so a fixed message is stored instead.
					GlobalSettings.setErrMessage("Error: In conecting to Server!!!");
				}
			}
		} catch (ParserConfigurationException e) {
			// On these exception paths nothing is stored through GlobalSettings; only a stack
			// trace is printed, or nothing at all for other exception types.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return channelArrayList;
	}

	/**
	 * Has the same "array" tag as CHANNELS_ARRAY and is used only by the DVR parser.
	 */
	private static final String DVRS_ARRAY = "array";

	/**
	 * Follows the channel parser for a DVR list: one DVRDTO per even-indexed child of the first
	 * array, fields read with the same four-node stepping and %20 conversion, and the same Error
	 * handling through GlobalSettings. It does not touch ChannelFilterationAndSearchManager and
	 * returns null when no array is present.
	 */
	public static ArrayList<DVRDTO> parseChannelsDvrListServerResponse(InputStream inputStream) {
		ArrayList<DVRDTO> dvrListArrayList = null;
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(inputStream);

			NodeList nodes = doc.getElementsByTagName(DVRS_ARRAY);
			if (nodes != null && nodes.getLength() > 0) {
				int nodesCount = nodes.getLength();
				System.out.println("parseChannelsDvrListServerResponse(): key " + nodesCount);
				NodeList dvrs = nodes.item(0).getChildNodes();

				dvrListArrayList = new ArrayList<DVRDTO>();
				int dvrsCount = dvrs.getLength();

				// Uses the same layout as the channel list, with one DVR dict at each even index.
				for (int j = 0; j < dvrsCount; j += 2) {
					NodeList totalNodes = dvrs.item(j).getChildNodes();
					int totalCount = totalNodes.getLength();

					DVRDTO dvr = new DVRDTO();
					String key = null;
					String value = null;
					// Reads the key at i and the value at i + 2, advancing four nodes per pair;
					// keys are matched case-insensitively and unknown keys are skipped.
					for (int i = 0; i < totalCount; i += 4) {
						key = totalNodes.item(i).getTextContent();
						if (key.equalsIgnoreCase("id")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setDvrId(value);
						} else if (key.equalsIgnoreCase("name")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setDvrName(value);
						} else if (key.equalsIgnoreCase("description")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setDvrDescription(value);
						} else if (key.equalsIgnoreCase("logoUrlHD")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setDvrHDLogoURL(value);
						} else if (key.equalsIgnoreCase("logoUrlSD")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setDvrSDLogoURL(value);
						} else if (key.equalsIgnoreCase("HlsStreamURL")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setDvrHLSStreamURL(value);
						} else if (key.equalsIgnoreCase("isPreroll")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setIsPreroll(value);
						} else if (key.equalsIgnoreCase("PrerollPath1")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setPrerollPath1(value);
						} else if (key.equalsIgnoreCase("PrerollPath1Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setPrerollPath1Url(value);
						} else if (key.equalsIgnoreCase("PrerollPath2")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setPrerollPath2(value);
						} else if (key.equalsIgnoreCase("PrerollPath2Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setPrerollPath2Url(value);
						} else if (key.equalsIgnoreCase("PrerollPath3")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setPrerollPath3(value);
						} else if (key.equalsIgnoreCase("PrerollPath3Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setPrerollPath3Url(value);
						} else if (key.equalsIgnoreCase("isAdPreRollSkipable")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setIsAdPreRollSkipable(value);
						} else if (key.equalsIgnoreCase("SkipPreRollAfterSecs")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setSkipPreRollAfterSecs(value);
						} else if (key.equalsIgnoreCase("PreRollFrequencyPerDay")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setPreRollFrequencyPerDay(value);
						} else if (key.equalsIgnoreCase("isMidroll")) {
							value = totalNodes.item(i + 2).getTextContent();
							value.replaceAll("\\s", "%20");
							dvr.setIsMidroll(value);
						} else if (key.equalsIgnoreCase("isAdMidRollSkipable")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setIsAdMidRollSkipable(value);
						} else if (key.equalsIgnoreCase("MidrollPath1")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setMidrollPath1(value);
						} else if (key.equalsIgnoreCase("MidrollPath1Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setMidrollPath1Url(value);
						} else if (key.equalsIgnoreCase("MidrollPath2")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setMidrollPath2(value);
						} else if (key.equalsIgnoreCase("MidrollPath2Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setMidrollPath2Url(value);
						} else if (key.equalsIgnoreCase("MidrollPath3")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setMidrollPath3(value);
						} else if (key.equalsIgnoreCase("MidrollPath3Url")) {
							value = totalNodes.item(i + 2).getTextContent();
							value = value.replaceAll("\\s", "%20");
							dvr.setMidrollPath3Url(value);
						} else if (key.equalsIgnoreCase("ShowMidRollAfterSecs")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setShowMidRollAfterSecs(value);
						} else if (key.equalsIgnoreCase("SkipMidRollAfterSecs")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setSkipMidRollAfterSecs(value);
						} else if (key.equalsIgnoreCase("MidRollFrequencyMinute")) {
							value = totalNodes.item(i + 2).getTextContent();
							dvr.setMidRollFrequencyMinute(value);
						}

					}
					// Each DVR is appended even if none of its keys matched, which leaves an empty
					// DVRDTO in the list.
					dvrListArrayList.add(dvr);
				}
			} else {
				// An error response: stores the Error text, or a fixed message when no dict
				// exists, and leaves the return value null.
				nodes = doc.getElementsByTagName(DICT);
				if (nodes != null && nodes.getLength() > 0) {
					Element channelsNode = (Element) nodes.item(0);
					NodeList totalNodes = channelsNode.getChildNodes();
					int totalCount = totalNodes.getLength();
					String key = null;
					String value = null;

					for (int i = 0; i < totalCount; i += 2) {
						key = totalNodes.item(i).getTextContent();
						System.out.println("parseChannelsDvrListServerResponse(): key " + key);
						if (key != null) {
							if (key.equals(keyResponseError)) {
								Log.i("parseChannelsDvrListServerResponse():", " Found key " + key);
								value = totalNodes.item(i + 2).getTextContent();
								if (value != null) {
									Log.i("parseChannelsDvrListServerResponse():", " Found value " + value);

									GlobalSettings.setErrMessage(value);
								}
							}
						}
					}
				} else {
					GlobalSettings.setErrMessage("Error: In conecting to Server!!!");
				}
			}
		} catch (ParserConfigurationException e) {
			// Parse and I/O failures print a stack trace and return null, or the partly filled
			// list if the failure came after it was created.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		// A null result means either an error response, which has stored a message through
		// GlobalSettings, or an exception, which has not.
		return dvrListArrayList;
	}
}
