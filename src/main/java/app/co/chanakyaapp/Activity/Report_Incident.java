package app.co.chanakyaapp.Activity;

/**
 * Only its name is used: Tenant_Verification_Activity logs under this tag.
 */
public class Report_Incident {
}
