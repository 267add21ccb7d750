/*
 * Converts ServiceRequest objects to and from Android Parcels using numbered fields inside an
 * object header. writeToParcel writes ids 1 to 8 and 10 to 15 between beginObjectHeader and
 * finishObjectHeader; createFromParcel reads field headers until the object's end position and
 * dispatches on each id, so both methods must agree on the id of every field. Fields absent from
 * the parcel keep the defaults set before the loop, and ids it doesn't know are skipped.
 */
package app.request;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.feature.FeatureInfo;
import app.parcel.ParcelReader;
import app.parcel.ParcelWriter;
import com.google.android.gms.common.api.Scope;

public final class ServiceRequestCreator implements Parcelable.Creator {
  static void writeToParcel(ServiceRequest serviceRequest, Parcel dest, int flags) {
    // The start position returned here must be handed to finishObjectHeader after the last field,
    // which closes the header around every field written between them.
    int headerStart = ParcelWriter.beginObjectHeader(dest);
    ParcelWriter.writeInt(dest, 1, serviceRequest.version);
    ParcelWriter.writeInt(dest, 2, serviceRequest.serviceId);
    ParcelWriter.writeInt(dest, 3, serviceRequest.clientVersion);
    ParcelWriter.writeString(dest, 4, serviceRequest.callingPackage, false);
    ParcelWriter.writeBinder(dest, 5, serviceRequest.accountBinder, false);
    ParcelWriter.writeTypedArray(dest, 6, serviceRequest.scopes, flags, false);
    ParcelWriter.writeBundle(dest, 7, serviceRequest.extras, false);
    ParcelWriter.writeParcelable(dest, 8, serviceRequest.account, flags, false);
    ParcelWriter.writeTypedArray(dest, 10, serviceRequest.defaultFeatures, flags, false);
    ParcelWriter.writeTypedArray(dest, 11, serviceRequest.apiFeatures, flags, false);
    ParcelWriter.writeBoolean(dest, 12, serviceRequest.connectionInfoRequested);
    ParcelWriter.writeInt(dest, 13, serviceRequest.requestId);
    ParcelWriter.writeBoolean(dest, 14, serviceRequest.thirdPartyAccess);
    ParcelWriter.writeString(dest, 15, serviceRequest.getAttributionTag(), false);
    ParcelWriter.finishObjectHeader(dest, headerStart);
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Position where this object's fields stop; the loop keeps reading field headers until the
    // parcel reaches it.
    int end = ParcelReader.readObjectEnd(parcel);
    // Missing scopes and features fall back to ServiceRequest's defaults, and a missing bundle to
    // a new empty Bundle rather than null.
    Scope[] scopes = ServiceRequest.DEFAULT_SCOPES;
    Bundle bundle = new Bundle();
    FeatureInfo[] defaultFeatures = ServiceRequest.DEFAULT_FEATURES;
    // apiFeatures starts as the same default array, and reading field 10 later doesn't change it,
    // since the alias was taken before the loop.
    FeatureInfo[] apiFeatures = defaultFeatures;
    String callingPackage = null;
    IBinder accountBinder = null;
    Account account = null;
    String attributionTag = null;
    // Missing ints are 0, booleans false and the remaining references null.
    int version = 0;
    int serviceId = 0;
    int clientVersion = 0;
    boolean connectionInfoRequested = false;
    int requestId = 0;
    boolean thirdPartyAccess = false;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readFieldHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          version = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          serviceId = ParcelReader.readInt(parcel, header);
          break;
        case 3:
          clientVersion = ParcelReader.readInt(parcel, header);
          break;
        case 4:
          callingPackage = ParcelReader.readString(parcel, header);
          break;
        case 5:
          accountBinder = ParcelReader.readBinder(parcel, header);
          break;
        case 6:
          scopes = ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
          break;
        case 7:
          bundle = ParcelReader.readBundle(parcel, header);
          break;
        case 8:
          account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
          break;
        case 10:
          defaultFeatures = ParcelReader.readTypedArray(parcel, header, FeatureInfo.CREATOR);
          break;
        case 11:
          apiFeatures = ParcelReader.readTypedArray(parcel, header, FeatureInfo.CREATOR);
          break;
        case 12:
          connectionInfoRequested = ParcelReader.readBoolean(parcel, header);
          break;
        case 13:
          requestId = ParcelReader.readInt(parcel, header);
          break;
        case 14:
          thirdPartyAccess = ParcelReader.readBoolean(parcel, header);
          break;
        case 15:
          attributionTag = ParcelReader.readString(parcel, header);
          break;
        default:
          // Unknown ids, including 9 which neither method uses, are skipped by their header, so
          // parcels with extra fields still read.
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    // Arguments appear in field-id order, 1 to 15 without 9.
    return new ServiceRequest(version, serviceId, clientVersion, callingPackage, accountBinder, scopes, bundle, account, defaultFeatures, apiFeatures, connectionInfoRequested, requestId, thirdPartyAccess, attributionTag);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ServiceRequest[size];
  }
}
