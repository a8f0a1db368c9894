package com.syvatix.aphone.baseapp.model.seller;

/**
 * The seller's freight template, held by UserInfo.template.
 */
public class Freight_TemplateInfo {
}
