/*
 * Converts an InterstitialAdParameterParcel to and from the SafeParcel format. writeToParcel
 * writes seven values under field ids 1 to 7 inside one object header. readFromParcel walks that
 * header's range and matches each value by id, so the writer and reader must agree on every id and
 * its type. The Parcelable.Creator methods route createFromParcel to readFromParcel, and newArray
 * builds typed arrays.
 */
package ads.nativead.loader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.InterstitialAdParameterParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import util.text.ViewInflater;

public class InterstitialAdParameterParcelCreator implements Parcelable.Creator {
	public InterstitialAdParameterParcelCreator() {
	}

	/**
	 * The reader matches fields by id, not by position, so changing an id or its type here needs
	 * the same change in readFromParcel.
	 */
	public static void writeToParcel(InterstitialAdParameterParcel parcel, Parcel dest) {
		// beginObjectHeader returns the header's position, and finishObjectHeader then fills in
		// the object's length there; readFromParcel turns that length into its end bound through
		// validateObjectHeader.
		int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
		com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 1, parcel.d_5);
		com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 2, parcel.g);
		com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 3, parcel.h);
		// With writeNull false, a null string is left out of the parcel, and the reader then keeps
		// its default of null for id 4.
		com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 4, parcel.i, false);
		com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 5, parcel.j);
		com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeFloat(dest, 6, parcel.k);
		com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 7, parcel.l);
		com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
	}

	@Override
	public Object createFromParcel(Parcel src) {
		return this.readFromParcel(src);
	}

	@Override
	public Object[] newArray(int size) {
		return new InterstitialAdParameterParcel[size];
	}

	public InterstitialAdParameterParcel readFromParcel(Parcel parcel) {
		int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
		// These defaults stand for any id that is absent from the parcel, such as the string
		// omitted on null above.
		int intValue = 0;
		String stringValue = null;
		boolean thirdFlag = false;
		boolean secondFlag = false;
		boolean firstFlag = false;
		float floatValue = 0.0F;
		int versionCode = 0;

		// Each header holds a field id and a size, so the loop advances field by field until the
		// position reaches the end bound of this object.
		while(parcel.dataPosition() < end) {
			int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
			switch(com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header)) {
				case 1:
					versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
					break;
				case 2:
					firstFlag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, header);
					break;
				case 3:
					secondFlag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, header);
					break;
				case 4:
					stringValue = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header);
					break;
				case 5:
					thirdFlag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, header);
					break;
				case 6:
					floatValue = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readFloat(parcel, header);
					break;
				case 7:
					intValue = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
					break;
				// Ids the reader does not know are skipped by their size, so a parcel carrying
				// extra fields still reads up to end.
				default:
					com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
			}
		}

		// If a field's size runs past the object's end, the position overshoots end, and the read
		// fails rather than returning data mixed with the next object's.
		if (parcel.dataPosition() != end) {
			throw new SafeParcelReader.ParseException(ViewInflater.format(37, "Overread allowed size end=", end), parcel);
		} else {
			// The arguments follow id order 1 to 7, which matches the writer's order of d_5, g, h,
			// i, j, k and l.
			return new InterstitialAdParameterParcel(versionCode, firstFlag, secondFlag, stringValue, thirdFlag, floatValue, intValue);
		}
	}
}
