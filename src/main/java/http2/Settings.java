/*
 * Stores up to ten integer settings keyed by id 0 to 9, with one bit in flags marking each id that
 * has been set. set() records a value and marks its bit, and merge() copies every set id from
 * another instance. The getters for ids 1, 4, 5 and 7 test that id's bit and otherwise fall back
 * to -1, Integer.MAX_VALUE, the caller's default and 65535 respectively.
 */
package http2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Settings by id 0 to 9, each set or absent; getters fall back where absent.
 */
public final class Settings {
   // Bit i is set when values[i] holds a value.
   private int flags;
   private final int[] values = new int[10];
   public static final Settings.Companion Companion = new Settings.Companion();

   public final int get(int id) {
      // Ignores flags: an unset id reads as 0 on a fresh instance, and an id outside 0..9 throws.
      return this.values[id];
   }

   public final int getHeaderTableSize() {
      int currentFlags = this.flags;
      byte isSet;
      // Mask 2 is bit 1, which marks id 1.
      if ((currentFlags & 2) != 0) {
         isSet = 1;
      } else {
         isSet = 0;
      }

      int size;
      if (isSet == 0) {
         // -1 signals that id 1 is unset, unlike the other getters, which return a default.
         size = -1;
      } else {
         size = this.values[1];
      }

      return size;
   }

   public final int getInitialWindowSize() {
      int size;
      // Mask 128 is bit 7, which marks id 7.
      if ((this.flags & 128) != 0) {
         size = this.values[7];
      } else {
         size = 65535;
      }

      return size;
   }

   public final int getMaxConcurrentStreams() {
      int count;
      // Mask 16 is bit 4, which marks id 4.
      if ((this.flags & 16) != 0) {
         count = this.values[4];
      } else {
         count = Integer.MAX_VALUE;
      }

      return count;
   }

   public final int getMaxFrameSize(int defaultValue) {
      int size;
      // Mask 32 is bit 5, which marks id 5; the caller supplies the fallback.
      if ((this.flags & 32) != 0) {
         size = this.values[5];
      } else {
         size = defaultValue;
      }

      return size;
   }

   public final boolean isSet(int id) {
      boolean result;
      // Java masks an int shift count to five bits, so id 32 tests bit 0 and a negative id tests a
      // high bit, while set() only ever marks bits 0 to 9.
      if ((this.flags & 1 << id) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final void merge(Settings other) {
      // Throws NullPointerException when other is null.
      Intrinsics.checkNotNullParameter(other, "other");

      // Only ids set in other overwrite; ids set only here keep their values.
      for(int id = 0; id < 10; ++id) {
         if (other.isSet(id)) {
            this.set(id, other.get(id));
         }
      }

   }

   public final Settings set(int id, int value) {
      int[] currentValues = this.values;
      // Ids outside 0..9 are ignored, leaving flags and values unchanged.
      if (id >= 0) {
         int length = currentValues.length;
         if (id < length) {
            // Setting an id again overwrites its value, and its bit simply stays set.
            this.flags = 1 << id | this.flags;
            currentValues[id] = value;
         }
      }

      return this;
   }

   public final int size() {
      // Counts set ids: flags 0b10010 (ids 1 and 4) gives 2.
      return Integer.bitCount(this.flags);
   }

   /**
    * Has no members; its only use is the static Companion instance.
    */
   public static final class Companion {
      private Companion() {
      }
   }
}
