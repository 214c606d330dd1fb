/*
 * Holds one added-media moment read from server JSON, with @Json mapping each snake_case key such
 * as add_time or image_nums to a constructor parameter, plus the media list and the image and
 * video counts. The constructor passes six of the values to MomentBase and also keeps them in its
 * own fields, which the overriding getters return. copy builds a new instance from explicit
 * values, and copyWithDefaults$default uses a bitmask to take chosen fields from an existing
 * instance. equals compares all eleven fields, and hashCode folds the same eleven using multiplier
 * 31.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Objects;

import unnamed.HashUtil;
import unnamed.MomentBase;

@JsonClass(generateAdapter = true)
public final class AddMedia extends MomentBase {
   public final List<MediaForMoment> media;
   public final int imageCount;
   public final int videoCount;

   @Override
   public String getMomentId() {
      // Returns the action_status value; the getters below likewise return the values read from
      // action_type, add_time, cursor, unique_action_key and from_user_info.
      return status;
   }

   @Override
   public MomentType getVisibility() {
      return actionType;
   }

   @Override
   public long getTimestamp() {
      return addTimeMicros;
   }

   @Override
   public String getContent() {
      return cursor;
   }

   @Override
   public String getLocation() {
      return uniqueActionKey;
   }

   @Override
   public UserForMoment getUser() {
      return user2;
   }

   public final String status;
   public final MomentType actionType;
   public final long addTimeMicros;
   public final List<String> childIds;
   public final List<String> childNames;
   public final String cursor;
   public final UserForMoment user2;
   public final String uniqueActionKey;

   public AddMedia(@Json(name = "action_status") String status, @Json(name = "action_type") MomentType actionType, @Json(name = "add_time") long addTimeMicros, @Json(name = "child_ids") List<String> childIds, @Json(name = "child_names") List<String> childNames, @Json(name = "cursor") String cursor, @Json(name = "from_user_info") UserForMoment user, @Json(name = "unique_action_key") String id, @Json(name = "media") List<MediaForMoment> media, @Json(name = "image_nums") int imageCount, @Json(name = "video_nums") int videoCount) {
      // The same six values go to MomentBase in this order and are also stored below, so the
      // getters and the superclass see identical values.
      super(status, actionType, addTimeMicros, cursor, user, id);
      this.status = status;
      this.actionType = actionType;
      this.addTimeMicros = addTimeMicros;
      this.childIds = childIds;
      this.childNames = childNames;
      this.cursor = cursor;
      this.user2 = user;
      this.uniqueActionKey = id;
      this.media = media;
      this.imageCount = imageCount;
      this.videoCount = videoCount;
   }

   // A set bit in mask takes that value from addMedia; a clear bit takes it from the arguments
   public static AddMedia copyWithDefaults$default(AddMedia addMedia, String status, MomentType actionType, long addTimeMicros, List childIds, List childNames, String cursor, UserForMoment user, String id, List media, int imageCount, int videoCount, int mask) {
      // Example: mask 5 (bits 1 and 4) keeps status and addTimeMicros from addMedia and takes the
      // other nine values from the arguments; bits above 1024 have no effect.
      return addMedia.copy((mask & 1) != 0 ? addMedia.status : status, (mask & 2) != 0 ? addMedia.actionType : actionType, (mask & 4) != 0 ? addMedia.addTimeMicros : addTimeMicros,
            (mask & 8) != 0 ? addMedia.childIds : childIds, (mask & 16) != 0 ? addMedia.childNames : childNames, (mask & 32) != 0 ? addMedia.cursor : cursor,
            (mask & 64) != 0 ? addMedia.user2 : user, (mask & 128) != 0 ? addMedia.uniqueActionKey : id,
            (mask & 256) != 0 ? addMedia.media : media, (mask & 512) != 0 ? addMedia.imageCount : imageCount, (mask & 1024) != 0 ? addMedia.videoCount : videoCount);
   }

   public final AddMedia copy(@Json(name = "action_status") String status, @Json(name = "action_type") MomentType actionType, @Json(name = "add_time") long addTimeMicros, @Json(name = "child_ids") List<String> childIds, @Json(name = "child_names") List<String> childNames, @Json(name = "cursor") String cursor, @Json(name = "from_user_info") UserForMoment user, @Json(name = "unique_action_key") String id, @Json(name = "media") List<MediaForMoment> media, @Json(name = "image_nums") int imageCount, @Json(name = "video_nums") int videoCount) {
      // Lists are stored as the same references that were passed in, and no argument is checked.
      return new AddMedia(status, actionType, addTimeMicros, childIds, childNames, cursor, user, id, media, imageCount, videoCount);
   }

   @Override
   public String toString() {
      // Builds text of the form AddMedia(status=..., ..., videoCount=...), labelling user2 as user
      // and uniqueActionKey as id.
      String status = this.status;
      MomentType actionType = this.actionType;
      long addTimeMicros = this.addTimeMicros;
      List<String> childIds = this.childIds;
      List<String> childNames = this.childNames;
      String cursor = this.cursor;
      UserForMoment user = this.user2;
      String id = this.uniqueActionKey;
      List<MediaForMoment> media = this.media;
      int imageCount = this.imageCount;
      int videoCount = this.videoCount;
      StringBuilder builder = new StringBuilder();
      builder.append("AddMedia(status=");
      builder.append(status);
      builder.append(", actionType=");
      builder.append(actionType);
      builder.append(", addTimeMicros=");
      builder.append(addTimeMicros);
      builder.append(", childIds=");
      builder.append(childIds);
      builder.append(", childNames=");
      builder.append(childNames);
      builder.append(", cursor=");
      builder.append(cursor);
      builder.append(", user=");
      builder.append(user);
      builder.append(", id=");
      builder.append(id);
      builder.append(", media=");
      builder.append(media);
      builder.append(", imageCount=");
      builder.append(imageCount);
      builder.append(", videoCount=");
      builder.append(videoCount);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public int hashCode() {
      // status, actionType and user2 call hashCode directly, while childIds, childNames, cursor,
      // uniqueActionKey and media go through HashUtil.combineHash with the running result and 31.
      int result = this.status.hashCode() * 31;
      result = (this.actionType.hashCode() + result) * 31;
      long time = this.addTimeMicros;
      // The long is folded by XOR-ing its high and low halves, e.g. time 0x1_0000_0005 gives
      // (int)(0x1_0000_0005 ^ 1) = 4.
      result = HashUtil.combineHash(this.childIds, (result + (int)(time ^ time >>> 32)) * 31, 31);
      result = HashUtil.combineHash(this.childNames, result, 31);
      result = HashUtil.combineHash(this.cursor, result, 31);
      result = (this.user2.hashCode() + result) * 31;
      result = HashUtil.combineHash(this.uniqueActionKey, result, 31);
      // The two int counts are mixed in last, by value, with the same multiplier 31.
      return (HashUtil.combineHash(this.media, result, 31) + this.imageCount) * 31 + this.videoCount;
   }

   @Override
   public boolean equals(Object other) {
      // The same instance is equal at once; otherwise all eleven fields must match, with
      // actionType compared by reference, ints and the long by value, and the rest through
      // Objects.equals, so two null fields count as equal.
      if (this != other) {
         if (other instanceof AddMedia) {
            AddMedia that = (AddMedia)other;
            if (Objects.equals(this.status, that.status) && this.actionType == that.actionType && this.addTimeMicros == that.addTimeMicros && Objects.equals(this.childIds, that.childIds) && Objects.equals(this.childNames, that.childNames) && Objects.equals(this.cursor, that.cursor) && Objects.equals(this.user2, that.user2) && Objects.equals(this.uniqueActionKey, that.uniqueActionKey) && Objects.equals(this.media, that.media) && this.imageCount == that.imageCount && this.videoCount == that.videoCount) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
