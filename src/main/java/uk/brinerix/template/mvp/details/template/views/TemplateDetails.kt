package uk.brinerix.template.mvp.details.template.views

/**
 * The default details template (layout key details_page): laid out as template A.
 */
class TemplateDetails : TemplateDetailsA()
