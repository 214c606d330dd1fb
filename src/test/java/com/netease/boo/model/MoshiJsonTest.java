/*
 * JUnit tests read JSON through MoshiJson.INSTANCE and check what the app's adapters make of it.
 * They cover defaults for absent keys, null for unknown values in nullable enum fields,
 * JsonDataException for required ones, round trips through moshi.adapter(...).toJson, moment lists
 * chosen by action_type and the generic Payload wrapper. CHILD is a template whose two slots take
 * gender and status, in that order.
 */
package com.netease.boo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.netease.boo.model.server.AddMedia;
import com.netease.boo.model.server.MomentActionData;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.ReleaseCommentResp;
import com.squareup.moshi.Types;
import com.squareup.moshi.JsonDataException;

import org.junit.Test;

import unnamed.MoshiJson;

/**
 * The app's own JSON adapters, read through the app's Moshi instance (MoshiJson): required and
 * nullable fields, defaults, enum values and the polymorphic moments.
 */
public class MoshiJsonTest {
    /**
     * member_type is an explicit null, while keys such as the child type are left out so their
     * defaults apply.
     */
    private static final String CHILD = "{\"id\":\"c1\",\"name\":\"Amy\",\"birthTsMillis\":1500000000000,"
            + "\"gender\":\"%s\",\"status\":\"%s\",\"permissions\":[\"upload\",\"admin\"],\"member_type\":null,"
            + "\"member_name\":\"Mum\"}";

    /**
     * The true argument makes failures throw. The last check in
     * requiredFieldMissingOrNullIsRejected shows that false returns null instead.
     */
    private static <T> T read(String json, Class<T> type) {
        return MoshiJson.INSTANCE.fromJson(json, type, true);
    }

    @Test
    public void childReadsValuesAndTakesDefaultsForAbsentKeys() {
        Child child = read(String.format(CHILD, "girl", "ok"), Child.class);
        assertEquals("c1", child.getId());
        // The JSON value "ok" reads as CONFIRMED, so the enum's JSON names differ from its
        // constant names.
        assertEquals(ConfirmStatus.CONFIRMED, child.getStatus());
        assertEquals(2, child.getPermissions().size());
        // absent keys: the defaults of the data class
        assertEquals(MemberLevel.INIT, child.getChildType());
        assertEquals(TargetKind.CHILD, child.getAlbumType());
        assertEquals(Integer.valueOf(1), child.getMemberCount());
        // written and read back unchanged
        String json = MoshiJson.INSTANCE.moshi.adapter(Child.class).toJson(child);
        // Equality compares every field of the data class, so a field lost in writing would fail
        // here.
        assertEquals(child, read(json, Child.class));
    }

    @Test
    public void mediaWithoutShootTimeIsWrittenAndReadBack() {
        String json = "{\"media_id\":\"m1\",\"child_id\":\"c1\",\"client_media_id\":\"h\",\"file_duration\":0,"
                + "\"file_size\":9,\"file_time\":2,\"file_time_local\":3,\"file_type\":\"image/jpeg\",\"file_url\":\"u\","
                + "\"height\":1,\"width\":1,\"upload_time\":4,\"upload_uid\":\"u1\",\"likes\":[],\"comments\":[],"
                + "\"privacy\":\"public\",\"uids_can_see\":[],\"shoot_time\":null}";
        // The media is wrapped in a MediaCache with a key and a number, so the round trip goes
        // through the cache's adapter.
        MediaCache cache = new MediaCache(java.util.Collections.singletonList(read(json, Media.class)), "k", 8);
        String written = MoshiJson.INSTANCE.moshi.adapter(MediaCache.class).toJson(cache);
        Media back = read(written, MediaCache.class).getMedia().get(0);
        assertNull(back.getTimeTakenMicros());
        // file_time_local 3 comes back as 3 with no scaling, while the null shoot_time stays null.
        assertEquals(3L, back.getLocalTimeMicros());
    }

    @Test
    public void enumValueNoConstantCarriesReadsAsNull() {
        Child child = read(String.format(CHILD, "alien", "ok"), Child.class);
        // gender is nullable, so an unknown value like "alien" becomes null rather than an error.
        assertNull(child.getGender());
        // a required enum field with such a value is rejected
        try {
            read(String.format(CHILD, "girl", "pending"), Child.class);
            fail();
        } catch (JsonDataException expected) {
            // status is required, so the unknown value "pending" throws, and the message names the
            // field.
            assertTrue(expected.getMessage(), expected.getMessage().contains("status"));
        }
    }

    @Test
    public void requiredFieldMissingOrNullIsRejected() {
        try {
            read("{\"avatar\":\"a.png\"}", User.class);
            fail();
        } catch (JsonDataException expected) {
            // A missing key and an explicit null fail with different messages: "Required value"
            // versus "Non-null value".
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Required value 'id'"));
        }
        try {
            read("{\"id\":null}", User.class);
            fail();
        } catch (JsonDataException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Non-null value 'id'"));
        }
        // without throwError the failure gives null
        assertNull(MoshiJson.INSTANCE.fromJson("{}", User.class, false));
    }

    /**
     * The 10 s timeout fails the test if reading the list does not finish.
     */
    @Test(timeout = 10000)
    public void momentsAreChosenByActionType() {
        String user = "\"from_user_info\":{\"uid\":\"u1\",\"avatar\":\"\",\"member_name\":\"Dad\"}";
        // The list holds three entries: a known add_media, an unregistered type, and an object
        // whose action_type is only nested and so does not count.
        String json = "{\"actions\":[{\"action_type\":\"add_media\",\"action_status\":\"ok\",\"add_time\":5,"
                + "\"child_ids\":[\"c1\"],\"child_names\":[\"Amy\"],\"cursor\":\"k\"," + user + ","
                + "\"unique_action_key\":\"m1\",\"media\":[],\"image_nums\":1,\"video_nums\":0},"
                + "{\"action_type\":\"no_such_type\",\"x\":1},{\"x\":{\"action_type\":\"add_media\"}}],\"cursor_to_EARLIEST\":\"e\",\"cursor_to_LATEST\":\"l\"}";
        MomentActionData data = read(json, MomentActionData.class);
        assertTrue(data.actions.get(0) instanceof AddMedia);
        // image_nums 1 is read into imageCount.
        assertEquals(1, ((AddMedia) data.actions.get(0)).imageCount);
        // an action_type no subtype is registered for reads as null
        assertNull(data.actions.get(1));
        // so does an object without action_type, and the list goes on after it
        assertNull(data.actions.get(2));
        // The null entries keep their places, so the list still has three items.
        assertEquals(3, data.actions.size());
        // cursor_to_LATEST is read into cursorToLatest.
        assertEquals("l", data.cursorToLatest);
    }

    @Test
    public void payloadTakesDefaultsAndRequiresData() {
        // A class literal cannot carry a type argument, so Payload<ReleaseCommentResp> is built as
        // a parameterized Type.
        java.lang.reflect.Type type = Types.newParameterizedType(Payload.class, ReleaseCommentResp.class);
        Payload<ReleaseCommentResp> payload = MoshiJson.INSTANCE.fromJson(
                "{\"status\":\"ok\",\"data\":{\"comment_id\":\"k1\",\"add_time\":7}}", type, true);
        assertEquals("ok", payload.getCode());
        // msg is absent, so the message defaults to the empty string.
        assertEquals("", payload.getMessage());
        // add_time 7 comes back as 7 with no scaling.
        assertEquals(7L, payload.getData().addTimeMicros);
        try {
            MoshiJson.INSTANCE.fromJson("{\"status\":\"unauthorized\",\"msg\":\"m\"}", type, true);
            fail();
        } catch (JsonDataException expected) {
            // The property is named data_ and maps to the JSON key "data". A missing data field
            // throws even when the status reports an error.
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Required value 'data_' (JSON name 'data')"));
        }
    }
}
