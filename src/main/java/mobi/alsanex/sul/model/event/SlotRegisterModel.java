package mobi.alsanex.sul.model.event;

/**
 * Reply of the seminar and higher-education slot bookings: the same status and message as every
 * event reply, with status compared against Constants.STATUS_API_SUCCESS.
 */
public class SlotRegisterModel extends EventCommonResponseModel {
}
