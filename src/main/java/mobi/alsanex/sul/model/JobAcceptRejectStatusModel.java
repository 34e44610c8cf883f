package mobi.alsanex.sul.model;

/**
 * Reply of api/acceptandrejectjob (ApiInterface.setJobApplyStatus). No code reads the reply, so
 * the class maps no keys; a call only tells success from failure through the HTTP response.
 */
public class JobAcceptRejectStatusModel {
}
