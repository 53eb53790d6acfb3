package uk.brinerix.template.mvp.details.template.views

/**
 * The details template of the layout key details_page_F: laid out as template A.
 */
class TemplateDetailsF : TemplateDetailsA()
