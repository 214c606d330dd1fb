/*
 * Builds the ordered element list for a time poster from its template, filling copies with the
 * poster's children and media. Group i of mediaElements is paired with entry i of
 * timePoster.mediaInfoList; image copies take that entry's media fields and text copies take the
 * first non-blank value among their keys, tried from last to first. Global template elements
 * follow: texts are filled from poster-wide keys and QR code copies are appended at the very end.
 * resolveExtraInfo serves the poster_extra_info keys for both passes.
 */
package unnamed;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.boo.model.TargetKind;
import com.netease.boo.model.posterelement.ImageElement;
import com.netease.boo.model.posterelement.QRCodeElement;
import com.netease.boo.model.posterelement.TextElement;
import com.netease.boo.model.server.timeposter.PosterTemplate;
import com.netease.boo.model.server.timeposter.TimePoster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PosterElementBuilder {
	public static final List<NamedFloatValues> buildElements(TimePoster timePoster, PosterTemplate posterTemplate, List<Child> list, List<Media> list2) {
		TimePoster.MediaInfo mediaInfo;
		String str;
		Intrinsics.checkNotNullParameter(timePoster, "poster");
		Intrinsics.checkNotNullParameter(posterTemplate, "template");
		Intrinsics.checkNotNullParameter(list, "children");
		Intrinsics.checkNotNullParameter(list2, "mediaList");
		// arrayList is the result, arrayList2 holds QR codes kept for the end, and arrayList3
		// buffers text elements until the next image or the end of the group.
		ArrayList arrayList = new ArrayList();
		ArrayList arrayList2 = new ArrayList();
		ArrayList arrayList3 = new ArrayList();
		int i2 = 0;
		for (Object obj : posterTemplate.mediaElements) {
			int i3 = i2 + 1;
			// Index overflow check; throwIndexOverflow throws, so throw null is never reached.
			if (i2 < 0) {
				kotlin.collections.CollectionsKt.throwIndexOverflow();
				throw null;
			}
			List<NamedFloatValues> list3 = (List) obj;
			int intValue = Integer.valueOf(i2).intValue();
			// Groups beyond mediaInfoList get a null mediaInfo, and their lookups then compare ids
			// against null.
			if (!(intValue < timePoster.mediaInfoList.size())) {
				intValue = -1;
			}
			if (intValue != -1) {
				mediaInfo = timePoster.mediaInfoList.get(intValue);
			} else {
				mediaInfo = null;
			}
			for (NamedFloatValues namedFloatValues : list3) {
				// Elements whose name is not qr_code, image or text are dropped.
				if (isSupportedType(namedFloatValues.getName())) {
					if (namedFloatValues instanceof ImageElement) {
						ImageElement imageElement = (ImageElement) namedFloatValues;
						ImageElement copy = imageElement.copy(imageElement.getType(), imageElement.getLocation(), imageElement.getDefaultUrl(), imageElement.getStyle());
						Media media = null;
						Iterator<Media> it = list2.iterator();
						while (it.hasNext()) {
							Media next = it.next();
							// The first media whose id equals the entry's mediaId supplies the
							// media fields; with no match the copy keeps only the template values.
							if (Intrinsics.areEqual(next.getId(), mediaInfo != null ? mediaInfo.mediaId : null)) {
								media = next;
								break;
							}
						}
						if (media != null) {
							copy.setMediaId(media.getId());
							copy.setMediaUrl(media.getUri());
							copy.setMediaMimeType(media.getMimeType());
							copy.setMediaWidth(media.getWidth());
							copy.setMediaHeight(media.getHeight());
							copy.setFaceRegion(media.getFaceRegion());
						}
						arrayList.add(copy);
						// text elements collected since the last image follow that image
						if (!arrayList3.isEmpty()) {
							arrayList.addAll(arrayList3);
							arrayList3.clear();
						}
					} else if (namedFloatValues instanceof TextElement) {
						TextElement textElement = TextElement.copy$default((TextElement) namedFloatValues, null, null, null, null, null, 31);
						Child child = null;
						Iterator<Child> it2 = list.iterator();
						while (it2.hasNext()) {
							Child next2 = it2.next();
							if (Intrinsics.areEqual(next2.getId(), mediaInfo != null ? mediaInfo.childId : null)) {
								child = next2;
								break;
							}
						}
						Media media2 = null;
						Iterator<Media> it3 = list2.iterator();
						while (it3.hasNext()) {
							Media next3 = it3.next();
							if (Intrinsics.areEqual(next3.getId(), mediaInfo != null ? mediaInfo.mediaId : null)) {
								media2 = next3;
								break;
							}
						}
						// Text is set only when both the child and the media are found; otherwise
						// the copy is buffered with whatever text it carries.
						if (child != null && media2 != null) {
							TargetKind targetKind = child.getAlbumType();
							str = "";
							// keys are tried from last to first until one yields non-blank text
							for (int i4 = textElement.keys.size() - 1; -1 < i4; i4--) {
								String key = textElement.keys.get(i4);
								if (Intrinsics.areEqual("age", key)) {
									long birthTs = child.getBirthMills();
									long mediaTime = media2.getLocalTimeMillis();
									// Media taken before the birth time gives a fixed label chosen
									// by whether the album type is CLASS; otherwise DateFormatter
									// formats the age at the media time.
									if (birthTs > mediaTime) {
										if (targetKind == TargetKind.CLASS) {
											str = "开学前";
										} else {
											str = "出生前";
										}
									} else {
										str = DateFormatter.INSTANCE.formatAge(mediaTime, birthTs, false, true, targetKind);
									}
								} else if (Intrinsics.areEqual("name", key)) {
									str = child.getName();
								} else if (Intrinsics.areEqual("raw_str", key)) {
									str = textElement.content;
									if (str == null) {
										str = "";
									}
								} else if (key.startsWith("poster_extra_info:")) {
									str = resolveExtraInfo(key, timePoster);
								} else {
									str = "";
								}
								// A blank value lets the next earlier key try; if every key yields
								// blank, the value from index 0 is set, and an empty key list sets
								// an empty string.
								if (!kotlin.text.StringsKt.isBlank(str)) {
									break;
								}
							}
							textElement.setText(str);
						}
						arrayList3.add(textElement);
					}
				}
			}
			// Texts still buffered after the group's last image go to the group's end, so no text
			// moves into another group.
			arrayList.addAll(arrayList3);
			arrayList3.clear();
			i2 = i3;
		}
		for (NamedFloatValues namedFloatValues2 : posterTemplate.globalElements) {
			if (namedFloatValues2 instanceof QRCodeElement) {
				QRCodeElement qRCodeElement = (QRCodeElement) namedFloatValues2;
				arrayList2.add(qRCodeElement.copy(qRCodeElement.type, qRCodeElement.location, qRCodeElement.url));
			} else if (namedFloatValues2 instanceof TextElement) {
				TextElement textElement2 = TextElement.copy$default((TextElement) namedFloatValues2, null, null, null, null, null, 31);
				str = "";
				for (int i5 = textElement2.keys.size() - 1; -1 < i5; i5--) {
					String key2 = textElement2.keys.get(i5);
					if (Intrinsics.areEqual("max_month", key2)) {
						// the latest media decides the month count
						Media media3 = null;
						Iterator<Media> it4 = list2.iterator();
						// Picks the media with the greatest local time, keeping the earlier one on
						// ties.
						if (it4.hasNext()) {
							Media next4 = it4.next();
							if (it4.hasNext()) {
								long j4 = next4.getLocalTimeMillis();
								do {
									Media next5 = it4.next();
									long j5 = next5.getLocalTimeMillis();
									if (j4 < j5) {
										next4 = next5;
										j4 = j5;
									}
								} while (it4.hasNext());
							}
							media3 = next4;
						}
						// Each break here leaves the key loop at once, so an empty result is set
						// without trying earlier keys.
						if (media3 == null) {
							str = "";
							break;
						}
						TimePoster.MediaInfo mediaInfo3 = null;
						Iterator<TimePoster.MediaInfo> it5 = timePoster.mediaInfoList.iterator();
						while (it5.hasNext()) {
							TimePoster.MediaInfo next6 = it5.next();
							if (Intrinsics.areEqual(next6.mediaId, media3.getId())) {
								mediaInfo3 = next6;
								break;
							}
						}
						// str briefly holds the child id for the lookup below.
						if (mediaInfo3 == null || (str = mediaInfo3.childId) == null) {
							str = "";
							break;
						}
						Child child2 = null;
						Iterator<Child> it6 = list.iterator();
						while (it6.hasNext()) {
							Child next7 = it6.next();
							if (Intrinsics.areEqual(next7.getId(), str)) {
								child2 = next7;
								break;
							}
						}
						if (child2 == null) {
							str = "";
							break;
						}
						int months = DateFormatter.INSTANCE.monthsBetween(media3.getLocalTimeMillis(), child2.getBirthMills());
						// The shown number is months + 1, e.g. 5 months gives 6, while any
						// negative count gives 0.
						if (months < 0) {
							str = "0";
						} else {
							str = String.valueOf(months + 1);
						}
					} else if (Intrinsics.areEqual("raw_str", key2)) {
						str = textElement2.content;
						if (str == null) {
							str = "";
						}
					} else if (key2.startsWith("poster_extra_info:")) {
						str = resolveExtraInfo(key2, timePoster);
					} else {
						str = "";
					}
					// Set on each pass that gets here; the early breaks above skip it.
					textElement2.style.changed = true;
					if (!kotlin.text.StringsKt.isBlank(str)) {
						break;
					}
				}
				textElement2.setText(str);
				arrayList.add(textElement2);
			}
		}
		// QR codes come last, after every image and text element.
		arrayList.addAll(arrayList2);
		return arrayList;
	}

	/**
	 * Exact, case-sensitive match against qr_code, image and text.
	 */
	public static final boolean isSupportedType(String str) {
		Intrinsics.checkNotNullParameter(str, "elementType");
		if (!Intrinsics.areEqual("qr_code", str) && !Intrinsics.areEqual("image", str) && !Intrinsics.areEqual("text", str)) {
			return false;
		}
		return true;
	}

	/**
	 * The map key is everything after the first ':', e.g. poster_extra_info:city gives city;
	 * without a colon i2 becomes -1 and the whole string is the key. A null map or missing value
	 * gives an empty string.
	 */
	public static final String resolveExtraInfo(String str, TimePoster timePoster) {
		int length = str.length();
		int i2 = 0;
		while (true) {
			if (i2 >= length) {
				i2 = -1;
				break;
			} else if (str.charAt(i2) == ':') {
				break;
			} else {
				i2++;
			}
		}
		String substring = str.substring(i2 + 1, str.length());
		Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
		Map<String, String> map = timePoster.extraInfo;
		if (map != null) {
			String str2 = map.get(substring);
			if (str2 != null) {
				return str2;
			}
			return "";
		}
		return "";
	}
}
